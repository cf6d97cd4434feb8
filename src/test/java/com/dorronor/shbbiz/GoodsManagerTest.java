/*
 * Drives the goods manager screen and its search screen under Robolectric, then checks both what
 * the lists render and what the test backend stored. Each helper that reads a list lays the
 * RecyclerView out at a fixed size first, so that its view holders exist. `call` and `goods` query
 * the backend's product list directly. `open` waits until the category list holds four entries,
 * and the tests tap rows by those positions. Tests tap views, confirm the latest AlertDialog, and
 * poll with TestBackend.waitFor until the asynchronous reloads have landed.
 */
package com.dorronor.shbbiz;

import static com.dorronor.shbbiz.Ui.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.dorronor.shbbiz.activity.GoodsManagerActivity;
import com.dorronor.shbbiz.activity.ProductCategoryManagerActivity;
import com.dorronor.shbbiz.activity.SearchGoodsActivity;
import com.dorronor.shbbiz.utils.ItemTouchCallBack;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GoodsManagerTest {

    /** Each test starts from the seeded goods. */
    @Before
    public void freshBackend() throws Exception {
        // Restarting first puts the seeded goods back, so one test's off-sale or reorder changes
        // never reach the next test; signing in needs the restarted backend.
        TestBackend.restart();
        TestBackend.signIn();
    }

    static RecyclerView list(Activity activity, int id) {
        RecyclerView rv = activity.findViewById(id);
        // Robolectric does not lay views out by itself, and findViewHolderForAdapterPosition
        // returns null for a position with no bound holder. Any row below these 2000 pixels would
        // therefore make `row` or `titles` throw a NullPointerException.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        return rv;
    }

    static String text(Activity activity, int id) {
        // Searches the whole decor view, so an id anywhere in the window is found, not only one
        // inside the content layout.
        return text(activity.getWindow().getDecorView(), id);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    static View row(Activity activity, int listId, int position) {
        // Lays the list out again on each call, so the holder reflects the adapter's data after
        // the latest reload.
        return list(activity, listId).findViewHolderForAdapterPosition(position).itemView;
    }

    static List<String> titles(Activity activity, int listId) {
        RecyclerView rv = list(activity, listId);
        List<String> titles = new ArrayList<>();
        // The count comes from the adapter, and each row's tv_title is read in adapter order, so
        // the returned list reproduces the order on screen.
        for (int i = 0; i < rv.getAdapter().getItemCount(); i++) {
            titles.add(text(rv.findViewHolderForAdapterPosition(i).itemView, R.id.tv_title));
        }
        return titles;
    }

    /** Confirms the manager's question and returns its message. */
    static String confirm() {
        // Expects the most recent dialog to be an androidx AlertDialog; any other dialog type
        // fails this cast. The message is read before the click because the positive button
        // dismisses the dialog.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        String message = ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        return message;
    }

    static JsonObject call(String path, String json) {
        try {
            // Turns the checked IOException into a RuntimeException, so `goods` can be called
            // inside the lambdas passed to waitFor.
            return TestBackend.call(path, json);
        } catch (java.io.IOException e) {
            throw new RuntimeException(e);
        }
    }

    static JsonObject goods(String id) {
        // Only page 1 of the items is scanned, matching on product_id. An id not on that page
        // gives null, and the callers' `.get(...)` on null would throw.
        for (JsonElement g : call("biz/product/product/items", "{\"page\":1}").getAsJsonArray("items")) {
            if (g.getAsJsonObject().get("product_id").getAsString().equals(id)) return g.getAsJsonObject();
        }
        return null;
    }

    static GoodsManagerActivity open() {
        GoodsManagerActivity activity = Robolectric.buildActivity(GoodsManagerActivity.class).setup().get();
        // Four is the seeded category count; the tests tap categories by positions 0 to 3 and rely
        // on it.
        TestBackend.waitFor(() -> list(activity, R.id.rvClassification).getAdapter().getItemCount() == 4);
        return activity;
    }

    @Test
    public void listShowsTheSeededGoodsAndBatchOffSaleChangesThemOnTheServer() {
        GoodsManagerActivity activity = open();
        // With no tap yet, the list shows the goods of the category selected at start.
        assertEquals(java.util.Arrays.asList("鸡蛋炒饭"), titles(activity, R.id.rvGoods));
        click(row(activity, R.id.rvClassification, 3));
        assertEquals(java.util.Arrays.asList("肉夹馍", "凉皮"), titles(activity, R.id.rvGoods));
        // The category at position 3 has no sub-categories, so the sub-category list is hidden.
        assertEquals(View.GONE, activity.findViewById(R.id.rvSubClassification).getVisibility());

        click(activity.findViewById(R.id.tvBatchManager));
        click(activity.findViewById(R.id.ivSelectAll));
        click(activity.findViewById(R.id.tvXiajia));
        // The confirmation counts the 2 goods picked by select-all in this category.
        assertEquals("确定下架选中的2个商品吗？", confirm());
        // groupNormal showing again means the reload after the change has ended batch mode.
        TestBackend.waitFor(() -> activity.findViewById(R.id.groupNormal).getVisibility() == View.VISIBLE);
        assertEquals("0", goods("5").get("is_onsale").getAsString());
        assertEquals("0", goods("6").get("is_onsale").getAsString());
        assertEquals("上架", text(row(activity, R.id.rvGoods, 0), R.id.tv_status));

        // back leaves batch mode first, then the screen
        click(activity.findViewById(R.id.tvBatchManager));
        activity.onBackPressed();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.groupNormal).getVisibility());
        // Back was consumed by leaving batch mode, so the activity is not finishing.
        assertTrue(!activity.isFinishing());
        // the category entry opens the category manager
        click(activity.findViewById(R.id.tvManagerClass));
        // Robolectric only records the started intent; the class name shows which screen would
        // open.
        assertEquals(ProductCategoryManagerActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void sortSavesTheNewOrderAndSortsBySales() {
        GoodsManagerActivity activity = open();
        click(row(activity, R.id.rvClassification, 3));
        click(activity.findViewById(R.id.tvSort));
        assertEquals(View.VISIBLE, row(activity, R.id.rvGoods, 0).findViewById(R.id.tv_drag).getVisibility());
        RecyclerView goods = list(activity, R.id.rvGoods);
        // Calls onMove on a new ItemTouchCallBack with the first two holders, standing in for a
        // drag that swaps 肉夹馍 and 凉皮.
        new ItemTouchCallBack().onMove(goods, goods.findViewHolderForAdapterPosition(0), goods.findViewHolderForAdapterPosition(1));
        click(activity.findViewById(R.id.tvSave));
        confirm();
        TestBackend.waitFor(() -> activity.findViewById(R.id.groupNormal).getVisibility() == View.VISIBLE);
        // After saving, product 6 has a smaller orderby than product 5, which matches 凉皮 now being
        // listed first.
        assertTrue(goods("6").get("orderby").getAsInt() < goods("5").get("orderby").getAsInt());
        assertEquals(java.util.Arrays.asList("凉皮", "肉夹馍"), titles(activity, R.id.rvGoods));
        // by sales: 肉夹馍 has sold 60, 凉皮 20
        click(activity.findViewById(R.id.tvSortBySales));
        assertEquals(java.util.Arrays.asList("肉夹馍", "凉皮"), titles(activity, R.id.rvGoods));
        // A full-width space separates the sales part of the text from the stock part.
        assertEquals("销量 60　库存 0", text(row(activity, R.id.rvGoods, 0), R.id.tv_sales));
    }

    @Test
    public void selectAllTakesTheCurrentSubCategoryOrAllOfThem() {
        GoodsManagerActivity activity = open();
        click(row(activity, R.id.rvClassification, 2));
        // The category at position 2 has two sub-categories, so the sub-category list is filled.
        assertEquals(2, list(activity, R.id.rvSubClassification).getAdapter().getItemCount());
        click(activity.findViewById(R.id.tvBatchManager));
        click(activity.findViewById(R.id.ivSelectAll));
        TextView tag = activity.findViewById(R.id.tvSelectTag);
        assertEquals(View.VISIBLE, tag.getVisibility());
        // Select-all inside a sub-category shows this tag, which offers to widen the selection to
        // every sub-category.
        assertEquals("选择全部分类", tag.getText().toString());
        click(activity.findViewById(R.id.tvShangjia));
        // Only the current sub-category's single item is counted.
        assertEquals("确定上架选中的1个商品吗？", confirm());
        // the reload after the change ends batch mode; wait for it before the next selection
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
        // only the tea was selected; now take every sub-category: the juice (off sale) too
        click(activity.findViewById(R.id.tvBatchManager));
        click(activity.findViewById(R.id.ivSelectAll));
        click(tag);
        // Tapping the tag switches the selection scope, and the tag text flips to the opposite
        // choice.
        assertEquals("只选择当前分类", tag.getText().toString());
        click(activity.findViewById(R.id.tvShangjia));
        assertEquals("确定上架选中的2个商品吗？", confirm());
        // Polls the server until product 4, the one that was off sale, reports is_onsale "1".
        TestBackend.waitFor(() -> "1".equals(goods("4").get("is_onsale").getAsString()));
    }

    @Test
    public void theParentsOwnGoodsComeFirstAsOneSyntheticEntry() {
        // Before the screen opens, puts product 2 in both category 2 and its sub-category 22, so
        // the parent owns goods directly as well as through a child.
        call("biz/product/product/edit", "{\"product_id\":\"2\",\"title\":\"鸡蛋炒饭\",\"price\":\"12\",\"cate_id\":[\"2\",\"22\"]}");
        GoodsManagerActivity activity = open();
        click(row(activity, R.id.rvClassification, 1));
        click(row(activity, R.id.rvClassification, 1));
        RecyclerView subs = list(activity, R.id.rvSubClassification);
        // Three entries: the synthetic first one under the parent's name 主食, which holds the
        // parent's own goods, then the two real sub-categories.
        assertEquals(3, subs.getAdapter().getItemCount());
        assertEquals("主食", ((TextView) subs.findViewHolderForAdapterPosition(0).itemView).getText().toString());
        assertEquals(java.util.Arrays.asList("鸡蛋炒饭"), titles(activity, R.id.rvGoods));
        // Tapping the first real sub-category lists only that sub-category's goods.
        click(subs.findViewHolderForAdapterPosition(1).itemView);
        assertEquals(java.util.Arrays.asList("牛肉拉面"), titles(activity, R.id.rvGoods));
    }

    @Test
    public void searchFindsByKeywordTogglesSaleAndShowsTheEmptyView() {
        GoodsManagerActivity manager = open();
        click(manager.findViewById(R.id.tvSearch));
        // Builds the search screen from the intent the manager recorded, so any extras it carries
        // arrive as in the app.
        SearchGoodsActivity activity = Robolectric.buildActivity(SearchGoodsActivity.class,
                shadowOf(manager).getNextStartedActivity()).setup().get();
        type(activity, R.id.etSearch, "红茶");
        // With text in the field, tvCancel runs the search; with the field empty, the same tap
        // closes the screen.
        click(activity.findViewById(R.id.tvCancel));
        TestBackend.waitFor(() -> list(activity, R.id.rvGoods).getAdapter().getItemCount() == 1);
        assertEquals(java.util.Arrays.asList("柠檬红茶"), titles(activity, R.id.rvGoods));
        // Tapping the status toggles the sale state on the server; product 3 was on sale and ends
        // with is_onsale "0".
        click(row(activity, R.id.rvGoods, 0).findViewById(R.id.tv_status));
        TestBackend.waitFor(() -> "上架".equals(text(row(activity, R.id.rvGoods, 0), R.id.tv_status)));
        assertEquals("0", goods("3").get("is_onsale").getAsString());

        type(activity, R.id.etSearch, "火锅");
        click(activity.findViewById(R.id.tvCancel));
        TestBackend.waitFor(() -> activity.findViewById(R.id.emptyView).getVisibility() == View.VISIBLE);
        // With no match, the empty view shows and the adapter holds zero rows.
        assertEquals(0, list(activity, R.id.rvGoods).getAdapter().getItemCount());
        type(activity, R.id.etSearch, "");
        click(activity.findViewById(R.id.tvCancel));
        assertTrue(activity.isFinishing());
    }
}
