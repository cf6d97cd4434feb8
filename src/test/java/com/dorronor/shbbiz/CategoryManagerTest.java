/*
 * Drives the category manager screen under Robolectric against a test backend that is restarted
 * once for the class. The test signs in, adds two categories and renames the last one. It then
 * enters batch mode, checks that deleting with nothing ticked is refused, ticks both new
 * categories and deletes them. Each step is checked against the adapter's count and, where it
 * matters, against the titles the server returns. saveClassify plays the add-or-rename screen
 * started for a result.
 */
package com.dorronor.shbbiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.biz.httputils.mode.ClassifyModel;
import com.dorronor.shbbiz.activity.AddOrModifyClassify;
import com.dorronor.shbbiz.activity.ProductCategoryManagerActivity;
import com.google.gson.JsonElement;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class CategoryManagerTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.restart();
    }

    private static void click(Activity activity, int id) {
        Ui.click(activity.findViewById(id));
    }

    private static List<String> serverTitles() {
        List<String> titles = new ArrayList<>();
        // Titles in server order, read from data.items of the cate/all call made with an empty
        // JSON body.
        for (JsonElement c : GoodsManagerTest.call("biz/waimai/product/cate/all", "{}").getAsJsonObject("data").getAsJsonArray("items")) {
            titles.add(c.getAsJsonObject().get("title").getAsString());
        }
        return titles;
    }

    /** Runs the add/rename screen the manager started, types a name and saves; the manager gets its result. */
    private static void saveClassify(ProductCategoryManagerActivity manager, String name) {
        // Taking the intent off the queue means each save consumes exactly one start by the
        // manager; that same intent is passed back with RESULT_OK.
        Intent started = shadowOf(manager).getNextStartedActivityForResult().intent;
        AddOrModifyClassify edit = Robolectric.buildActivity(AddOrModifyClassify.class, started).setup().get();
        GoodsManagerTest.type(edit, R.id.et_name, name);
        click(edit, R.id.right_tv);
        TestBackend.waitFor(edit::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(edit).getResultCode());
        shadowOf(manager).receiveResult(started, Activity.RESULT_OK, null);
    }

    private static void row(ListView list, int position, int id) {
        // Builds a fresh row view from the adapter instead of using the one on screen; id 0 clicks
        // the whole row, and any other id clicks that child.
        android.view.View view = list.getAdapter().getView(position, null, list);
        Ui.click(id == 0 ? view : view.findViewById(id));
    }

    @Test
    public void addRenameAndDeleteTwoCategories() {
        TestBackend.signIn();
        ProductCategoryManagerActivity manager = Robolectric.buildActivity(ProductCategoryManagerActivity.class).setup().get();
        ListView list = manager.findViewById(R.id.lv_message);
        ListAdapter adapter = list.getAdapter();
        // Four categories exist at start, so the two adds bring the count to 5 and 6, and
        // positions 4 and 5 hold the new ones.
        TestBackend.waitFor(() -> adapter.getCount() == 4);

        click(manager, R.id.fm_add);
        saveClassify(manager, "汤品");
        TestBackend.waitFor(() -> adapter.getCount() == 5);
        click(manager, R.id.fm_add);
        saveClassify(manager, "甜点");
        TestBackend.waitFor(() -> adapter.getCount() == 6);

        // rename the last one from its row's edit entry
        row(list, 5, R.id.tv_edit);
        saveClassify(manager, "甜品");
        // The rename is checked in the adapter at position 5 and again in the server's list.
        TestBackend.waitFor(() -> "甜品".equals(((ClassifyModel) adapter.getItem(5)).getTitle()));
        assertEquals("甜品", serverTitles().get(5));

        // batch mode: nothing selected is refused, then tick the two new ones and delete them
        click(manager, R.id.right_tv);
        click(manager, R.id.tv_delete);
        assertEquals(manager.getString(R.string.你还没有选中), ShadowToast.getTextOfLatestToast());
        row(list, 4, 0);
        row(list, 5, 0);
        click(manager, R.id.tv_delete);
        TestBackend.waitFor(() -> adapter.getCount() == 4);
        // The server is back to exactly the four starting titles in order, and the header entry
        // shows 批量管理 again, so batch mode has ended.
        assertEquals(java.util.Arrays.asList("热销推荐", "主食", "饮品", "小吃"), serverTitles());
        assertEquals(manager.getString(R.string.批量管理), GoodsManagerTest.text(manager, R.id.right_tv));
    }
}
