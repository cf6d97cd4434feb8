/*
 * Drives the goods detail screen under Robolectric against a test backend that is restarted and
 * signed in before each test. answer plays each screen the detail starts for a result: it builds
 * the screen from the started intent, lets the test act on it, and feeds the result code and
 * intent back. finishDetail hands the detail's own result to the goods manager in the same way.
 * The tests cover creating goods with a category, an attribute and a camera photo; editing and
 * deleting; switching between single and multiple specs; a failed request; and picking an album
 * photo for cropping.
 */
package com.dorronor.shbbiz;

import static com.dorronor.shbbiz.GoodsManagerTest.goods;
import static com.dorronor.shbbiz.GoodsManagerTest.list;
import static com.dorronor.shbbiz.GoodsManagerTest.row;
import static com.dorronor.shbbiz.GoodsManagerTest.text;
import static com.dorronor.shbbiz.GoodsManagerTest.titles;
import static com.dorronor.shbbiz.Ui.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;

import com.dorronor.shbbiz.activity.CropActivity;
import com.dorronor.shbbiz.activity.GoodsDetailActivity;
import com.dorronor.shbbiz.activity.GoodsManagerActivity;
import com.dorronor.shbbiz.activity.ManageAttributeActivity;
import com.dorronor.shbbiz.activity.SelectCateActivity;
import com.dorronor.shbbiz.activity.SelectPictureActivity;
import com.dorronor.shbbiz.activity.SpecificationManagerActivity;
import com.dorronor.shbbiz.databinding.ActivityGoodsDetailBinding;
import com.dorronor.shbbiz.dialog.UnitSelectDialog;
import com.dorronor.shbbiz.model.SubCateInfoBean;
import com.dorronor.shbbiz.utils.ImageCaptureManager;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.Consumer;
import java.util.stream.Collectors;

import camera.CameraActivity;
import io.reactivex.plugins.RxJavaPlugins;

@RunWith(RobolectricTestRunner.class)
public class GoodsDetailTest {

    @Before
    public void freshBackend() throws Exception {
        TestBackend.restart();
        TestBackend.signIn();
    }

    /** Runs the screen the caller started for result, lets fill work on it and hands its result back. */
    private static <T extends Activity> void answer(Activity caller, Class<T> screen, Consumer<T> fill) {
        // Each call consumes one queued start; the screen gets a copy of the intent, and the
        // original is the one returned as the request.
        Intent started = shadowOf(caller).getNextStartedActivityForResult().intent;
        T activity = Robolectric.buildActivity(screen, new Intent(started)).setup().get();
        fill.accept(activity);
        shadowOf(caller).receiveResult(started, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
        // Idling the main looper runs the work the caller posted while handling the result before
        // the test goes on.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Picks an option of the latest UniversalItemDialog. */
    private static void choose(int index) {
        // The dialog's content view holds the list as its first child; clicking through the shadow
        // runs the list's item listener as a tap would.
        shadowOf((ListView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0)).performItemClick(index);
    }

    private static void type(View view, int id, String text) {
        ((EditText) view.findViewById(id)).setText(text);
    }

    private static ActivityGoodsDetailBinding binding(Activity detail) {
        // The cast relies on the tag of the content root holding the screen's binding.
        return (ActivityGoodsDetailBinding) ((ViewGroup) detail.findViewById(android.R.id.content)).getChildAt(0).getTag();
    }

    /** The detail screen the manager started (left in the queue so the manager can get its result). */
    private static GoodsDetailActivity detail(Activity caller) {
        // Called right after the click that starts the detail, so the head of the queue is that
        // start.
        return Robolectric.buildActivity(GoodsDetailActivity.class, shadowOf(caller).peekNextStartedActivityForResult().intent).setup().get();
    }

    private static void finishDetail(Activity manager, GoodsDetailActivity detail) {
        TestBackend.waitFor(detail::isFinishing);
        // Only the result code goes back to the manager, with no data intent.
        shadowOf(manager).receiveResult(shadowOf(manager).getNextStartedActivityForResult().intent, shadowOf(detail).getResultCode(), null);
        shadowOf(Looper.getMainLooper()).idle();
        // the manager reloads its goods behind a loading dialog
        TestBackend.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
    }

    @Test
    public void aNewGoodsWithOneSpecAndAnAttributeIsRefusedIncompleteThenCreatedAndAppears() {
        GoodsManagerActivity manager = GoodsManagerTest.open();
        click(manager.findViewById(R.id.tvAdd));
        GoodsDetailActivity detail = detail(manager);
        View form = detail.getWindow().getDecorView();
        type(form, R.id.etName, "酸梅汤");
        type(form, R.id.etPrice, "6");
        // The click is retried inside the waitFor condition until the latest dialog is a
        // UnitSelectDialog.
        TestBackend.waitFor(() -> {
            detail.findViewById(R.id.tvUnit).performClick();
            return ShadowDialog.getLatestDialog() instanceof UnitSelectDialog;
        });
        // Confirming without turning the wheel keeps the dialog's default unit, which the saved
        // goods later shows as 份.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm));

        click(detail.findViewById(R.id.tvCate));
        answer(detail, SelectCateActivity.class, picker -> {
            TestBackend.waitFor(() -> list(picker, R.id.rvCate).getAdapter().getItemCount() == 4);
            // Ticks the first sub-category of the third top-level row; the created goods later
            // carries cate_id 31.
            click(((ViewGroup) row(picker, R.id.rvCate, 2).findViewById(R.id.ll_sub_cates)).getChildAt(0));
            click(picker.findViewById(R.id.right_tv));
        });

        click(detail.findViewById(R.id.tvAddAttr));
        answer(detail, ManageAttributeActivity.class, attrs -> {
            View attrRow = ((ViewGroup) attrs.findViewById(R.id.ll_container)).getChildAt(0);
            type(attrRow, R.id.et_key, "温度");
            // The values are split on the full-width comma, giving the val array checked at the
            // end.
            type(attrRow, R.id.et_values, "冰，热");
            click(attrs.findViewById(R.id.right_tv));
        });

        // without a photo the form is incomplete and refused
        click(detail.findViewById(R.id.right_tv));
        assertEquals("请将信息补充完整", ShadowToast.getTextOfLatestToast());
        // goods("7") is where the created goods appears later, so null here shows the refused form
        // created nothing.
        assertNull(goods("7"));

        // the photo: camera (the device stand-in answers), square crop, upload
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // The camera permission is granted first; option 1 of the picture dialog is the camera,
        // confirmed by its request code.
        click(detail.findViewById(R.id.ivGoodsPic));
        choose(1);
        assertEquals(ImageCaptureManager.REQUEST_TAKE_PHOTO, shadowOf(detail).peekNextStartedActivityForResult().requestCode);
        // The camera screen is answered untouched and the crop screen by its confirm button; the
        // upload is then awaited through photo_img on the bound goods.
        answer(detail, CameraActivity.class, camera -> {});
        answer(detail, CropActivity.class, crop -> click(crop.findViewById(R.id.right_tv)));
        TestBackend.waitFor(() -> binding(detail).getGoodsInfo().getPhoto_img() != null);

        click(detail.findViewById(R.id.right_tv));
        finishDetail(manager, detail);
        JsonObject created = goods("7");
        assertEquals("酸梅汤", created.get("title").getAsString());
        assertEquals("份", created.get("unit").getAsString());
        // A price typed as 6 is stored with two decimals.
        assertEquals("6.00", created.get("price").getAsString());
        assertEquals("31", created.get("cate_id").getAsString());
        // The attribute is saved as specification[0], with its key and the split values.
        assertEquals("{\"key\":\"温度\",\"val\":[\"冰\",\"热\"]}", created.getAsJsonArray("specification").get(0).toString());
        assertFalse(created.get("photo").getAsString().isEmpty());

        // the manager reloaded: the tea sub-category shows it
        click(row(manager, R.id.rvClassification, 2));
        // Row 2 of the category list now shows the new goods ahead of the one already there.
        assertEquals(Arrays.asList("酸梅汤", "柠檬红茶"), titles(manager, R.id.rvGoods));
    }

    @Test
    public void editRefusesAnEmptyPriceKeepsATopLevelCategoryAndDeleteRemovesTheGoods() {
        GoodsManagerActivity manager = GoodsManagerTest.open();
        // Edits the first goods of the default category; its loaded name is awaited before the
        // form is changed.
        click(row(manager, R.id.rvGoods, 0).findViewById(R.id.tv_edit));
        GoodsDetailActivity detail = detail(manager);
        TestBackend.waitFor(() -> "鸡蛋炒饭".equals(text(detail, R.id.etName)));
        // a single-spec goods (no specs saved): its cleared price is refused before sending
        type(detail.getWindow().getDecorView(), R.id.etPrice, "");
        click(detail.findViewById(R.id.right_tv));
        assertEquals("请将信息补充完整", ShadowToast.getTextOfLatestToast());
        // saved in 热销推荐 (top level, no sub-categories) and 米饭: the picker returns both unchanged
        click(detail.findViewById(R.id.tvCate));
        answer(detail, SelectCateActivity.class, picker -> {
            TestBackend.waitFor(() -> list(picker, R.id.rvCate).getAdapter().getItemCount() == 4);
            // Confirming the picker without any click must hand back both saved categories, ids 1
            // and 22, in that order.
            click(picker.findViewById(R.id.right_tv));
        });
        assertEquals(Arrays.asList("1", "22"), binding(detail).getGoodsInfo().getCate_data().stream()
                .map(SubCateInfoBean::getCate_id).collect(Collectors.toList()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.tvDelete).getVisibility());
        // Deleting also finishes the detail, so finishDetail applies as it does after a save;
        // goods 2 is then gone and the manager's list is empty.
        click(detail.findViewById(R.id.tvDelete));
        finishDetail(manager, detail);
        assertNull(goods("2"));
        TestBackend.waitFor(() -> list(manager, R.id.rvGoods).getAdapter().getItemCount() == 0);
    }

    @Test
    public void specsSwitchBetweenSingleAndMultiple() {
        GoodsManagerActivity manager = GoodsManagerTest.open();
        // Category row 1 holds a goods with two specs, which the detail shows as three child views
        // of llSpecContainer once loaded.
        click(row(manager, R.id.rvClassification, 1));
        click(row(manager, R.id.rvGoods, 0).findViewById(R.id.tv_edit));
        GoodsDetailActivity detail = detail(manager);
        ViewGroup specRows = detail.findViewById(R.id.llSpecContainer);
        TestBackend.waitFor(() -> specRows.getChildCount() == 3);

        // two specs, one removed: single-spec mode, the name and price come from the spec left
        click(detail.findViewById(R.id.tvManagerSpec));
        answer(detail, SpecificationManagerActivity.class, specs -> {
            ViewGroup rows = specs.findViewById(R.id.ll_container);
            click(rows.getChildAt(1).findViewById(R.id.tv_remove));
            click(specs.findViewById(R.id.right_tv));
        });
        assertEquals(1, specRows.getChildCount());
        assertEquals("大碗", text(detail, R.id.etName));
        assertEquals("22.00", text(detail, R.id.etPrice));
        assertNull(binding(detail).getGoodsInfo().getSpec_data());

        // back to two: an incomplete row is refused, then completed
        GoodsManagerTest.type(detail, R.id.etName, "牛肉拉面");
        click(detail.findViewById(R.id.tvAddMultiple));
        answer(detail, SpecificationManagerActivity.class, specs -> {
            ViewGroup rows = specs.findViewById(R.id.ll_container);
            assertEquals("牛肉拉面", ((EditText) rows.getChildAt(0).findViewById(R.id.et_spec_name)).getText().toString());
            click(specs.findViewById(R.id.tv_add));
            type(rows.getChildAt(1), R.id.et_spec_name, "小碗");
            // Saving while the new row's price is still empty must be refused with the same toast
            // the detail form uses.
            click(specs.findViewById(R.id.right_tv));
            assertEquals("请将信息补充完整", ShadowToast.getTextOfLatestToast());
            type(rows.getChildAt(1), R.id.et_price, "16");
            click(specs.findViewById(R.id.right_tv));
        });
        assertEquals(3, specRows.getChildCount());
        // With two specs again the single spec is dropped, and the save sends spec_data with the
        // typed name first and 16 stored as 16.00 second.
        assertNull(binding(detail).getSingleSpec());

        click(detail.findViewById(R.id.right_tv));
        finishDetail(manager, detail);
        JsonObject saved = goods("1");
        assertEquals(2, saved.getAsJsonArray("spec_data").size());
        assertEquals("牛肉拉面", saved.getAsJsonArray("spec_data").get(0).getAsJsonObject().get("spec_name").getAsString());
        assertEquals("16.00", saved.getAsJsonArray("spec_data").get(1).getAsJsonObject().get("price").getAsString());
    }

    @Test
    public void aFailedUnitRequestIsShownNotThrown() throws Exception {
        List<Throwable> unhandled = new ArrayList<>();
        // Errors RxJava cannot deliver go into this list instead of the default handler; the list
        // must stay empty, and reset in finally restores the handler for later tests.
        RxJavaPlugins.setErrorHandler(unhandled::add);
        try {
            // The backend is restarted and then stopped, so the screen's request fails; a toast is
            // the expected outcome.
            TestBackend.restart().stop();
            Robolectric.buildActivity(GoodsDetailActivity.class).setup();
            TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
            assertEquals(Collections.emptyList(), unhandled);
        } finally {
            RxJavaPlugins.reset();
        }
    }

    /** The device's photos as the media store lists them. */
    public static class Media extends ContentProvider {
        @Override public boolean onCreate() { return true; }
        /**
         * Ignores the query arguments and returns two paths, b.jpg before a.jpg; each row holds
         * one value, so only a one-column projection fits the MatrixCursor.
         */
        @Override public Cursor query(Uri uri, String[] columns, String selection, String[] selectionArgs, String order) {
            MatrixCursor cursor = new MatrixCursor(columns);
            cursor.addRow(new Object[]{"/sdcard/DCIM/b.jpg"});
            cursor.addRow(new Object[]{"/sdcard/DCIM/a.jpg"});
            return cursor;
        }
        /**
         * The remaining operations are no-ops that return null or 0.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public Uri insert(Uri uri, ContentValues values) { return null; }
        @Override public int delete(Uri uri, String selection, String[] selectionArgs) { return 0; }
        @Override public int update(Uri uri, ContentValues values, String selection, String[] selectionArgs) { return 0; }
    }

    @Test
    public void theAlbumPickerReturnsOneTickedPhotoForCropping() {
        // Registered under the authority media, the authority of the platform's MediaStore URIs,
        // so the album's query reaches this provider.
        Robolectric.setupContentProvider(Media.class, "media");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        GoodsDetailActivity detail = Robolectric.buildActivity(GoodsDetailActivity.class).setup().get();
        click(detail.findViewById(R.id.ivGoodsPic));
        choose(0);
        // Option 0 of the picture dialog is the album, started with request code 21.
        assertEquals(21, shadowOf(detail).peekNextStartedActivityForResult().requestCode);
        answer(detail, SelectPictureActivity.class, picker -> {
            GridView grid = picker.findViewById(R.id.gv_pictures);
            assertEquals(2, grid.getAdapter().getCount());
            // Position 1 is a.jpg when the grid keeps the provider's order; that is the path the
            // crop intent must carry.
            shadowOf(grid).performItemClick(1);
            shadowOf(grid).performItemClick(0); // one at most: ignored
            click(picker.findViewById(R.id.right_tv));
        });
        // After the album answers, the detail starts CropActivity with the chosen file as the
        // intent's data.
        Intent crop = shadowOf(detail).getNextStartedActivityForResult().intent;
        assertEquals(CropActivity.class.getName(), crop.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/a.jpg", crop.getData().getPath());
    }
}
