/*
 * Shows the store's product categories in a list and lets the user edit one, add one, or switch to
 * a batch mode where rows are checked and deleted together. The list is filled from the cate/all
 * request, and the text of the title bar's right view serves as the mode flag. The adapter reports
 * row edits and select-all changes back through listeners. Add and edit open AddOrModifyClassify
 * for a result, and a RESULT_OK return reloads the list. A delete posts the checked ids, toggles
 * the mode and reloads.
 */
package com.dorronor.shbbiz.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallbackWithGenericity;
import com.biz.httputils.mode.BaseDataModel;
import com.biz.httputils.mode.BaseResponse;
import com.biz.httputils.mode.ClassifyModel;
import com.biz.httputils.mode.Item;
import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.adapter.ProductCategoryManagerAdapter;
import com.dorronor.shbbiz.dialog.ManageDialog;
import com.dorronor.shbbiz.dialog.TipDialog;
import com.dorronor.shbbiz.utils.ProgressDialogUtil;
import com.dorronor.shbbiz.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class ProductCategoryManagerActivity extends BaseActivity {

    public static final String TAG = ProductCategoryManagerActivity.class.getSimpleName();

    /**
     * Request code for a sub-category screen; onActivityResult reloads only when that screen
     * returns RESULT_OK together with a true "repair" extra.
     */
    public static int REQUEST_SUB_CATE_CODE = 180;
    /**
     * Used for both the add and the edit launches, so either one returning RESULT_OK triggers the
     * same reload.
     */
    private static final int REQUEST_CODE_ADD_OR_MODITY_CLASSIFY = 0x123;
    ImageView titleBack;
    TextView titleName;
    ImageView ivSelectBg;
    LinearLayout llAllSelect;
    LinearLayout llBottom;
    ListView lvMessage;
    TextView rightTv;
    FrameLayout fmAdd;
    /**
     * Not read in this class; the rows shown are held by the adapter.
     */
    private List<Item> items = new ArrayList<>();
    private ProductCategoryManagerAdapter adapter;
    /**
     * Never read; the batch-mode state is carried by the text of rightTv
     * instead.
     */
    private boolean isEditorShow = true;

    /**
     * Neither dialog field is assigned or read in this class.
     */
    private ManageDialog addProudctDialog;
    private TipDialog tipDialog;
    /**
     * This class asks the adapter for the select-all state instead of reading this flag.
     */
    boolean isAllselected = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_product_category_manager);
        // Binding must come before initData, which dereferences the bound views.
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText(R.string.商品分类管理);
        adapter = new ProductCategoryManagerAdapter(this);
        lvMessage.setAdapter(adapter);
        // Edit callbacks also carry a name and a position, but only the model is used, to build
        // the modify intent.
        adapter.setChangeListener((name, position, model) -> editClassify(name, position, model));
        adapter.setOnSelectAllChangedListener(this::changeSelectAllBtnState);
        // The toggle reads the adapter's current state rather than a local flag. For example, if
        // all rows are selected, the click clears them all and shows the off icon.
        llAllSelect.setOnClickListener(v -> {
            boolean selecedAll = adapter.isSelecedAll();
            adapter.allSelecteOrNot(!selecedAll);
            changeSelectAllBtnState(!selecedAll);
        });
        rightTv.setVisibility(View.VISIBLE);
        // An 8dp gap between the icon and the text, converted to pixels for the device density.
        rightTv.setCompoundDrawablePadding((int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 8, getResources().getDisplayMetrics()));
        rightTv.setTextColor(Color.parseColor("#14C0CC"));
        // Starting with the 批量管理 text puts the screen in normal mode, since
        // changViewsSteteOnRightClick reads this text to decide the current mode.
        changeRightTextVeiwState(getString(R.string.批量管理));
        requestData(true);
    }

    /**
     * The text decides the icon: 批量管理 gets the batch icon and any other text gets the close icon.
     * A 14dp square bound is set because setCompoundDrawables draws each drawable with its own
     * bounds, unlike the variant that applies intrinsic bounds.
     */
    private void changeRightTextVeiwState(String text) {
        int texViewDrawableSize = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 14, getResources().getDisplayMetrics());
        Rect rect = new Rect(0, 0, texViewDrawableSize, texViewDrawableSize);
        Drawable drawable;
        if (getString(R.string.批量管理).equals(text)) {
            drawable = getResources().getDrawable(R.mipmap.btn_piliang);
        } else {
            drawable = getResources().getDrawable(R.mipmap.btn_close_blue);
        }
        drawable.setBounds(rect);
        rightTv.setText(text);
        rightTv.setCompoundDrawables(drawable, null, null, null);
    }

    private void changeSelectAllBtnState(boolean selected) {
        if (selected) {
            ivSelectBg.setImageResource(R.mipmap.checkbox_on_bg);
        } else {
            ivSelectBg.setImageResource(R.mipmap.checkbox_off_bg);
        }
    }

    private void editClassify(String action, int position, ClassifyModel item) {
        // A null model is ignored, and the action and position are unused.
        if (item == null) return;
        startActivityForResult(AddOrModifyClassify.getModifyIntent(this, item), REQUEST_CODE_ADD_OR_MODITY_CLASSIFY);
    }

    /**
     * Sends an empty JSON object to fetch every category. isDialog only controls whether the
     * progress dialog is shown, and both callbacks dismiss it.
     */
    public void requestData(boolean isDialog) {
        JSONObject json = new JSONObject();
        String params = json.toString();
        if (isDialog) {
            ProgressDialogUtil.showProgressDialog(this);
        }
        HttpRequestUtil.httpRequestWithGenericity("biz/waimai/product/cate/all", params, new HttpRequestCallbackWithGenericity<BaseResponse<BaseDataModel<ClassifyModel>>>() {

            @Override
            public void onSuccess(BaseResponse<BaseDataModel<ClassifyModel>> model) {
                ProgressDialogUtil.dismiss();
                super.onSuccess(model);
                List<ClassifyModel> items = model.getData().getItems();
                // An empty or missing list returns without touching the adapter, so the rows
                // already on screen stay as they were.
                if (items == null || items.size() == 0) {
                    return;
                }
                adapter.setDatas(items);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(int code, String msg) {
                super.onFailure(code, msg);
                Log.e(TAG, "onFailure: " + msg);
                ProgressDialogUtil.dismiss();
            }
        });
    }

    /**
     * The title-bar ids are compared against com.xiaoleida.communitybiz.R, the same class the
     * binder used to find them, while the other cases use this app's R.
     */
    public void onClick(View view) {
        switch (view.getId()) {
            case com.xiaoleida.communitybiz.R.id.title_back:
                finish();
                break;
            case com.xiaoleida.communitybiz.R.id.right_tv:
                changViewsSteteOnRightClick();
                break;
            case R.id.fm_add:
                Intent addNewIntent = AddOrModifyClassify.getAddNewIntent(this);
                startActivityForResult(addNewIntent, REQUEST_CODE_ADD_OR_MODITY_CLASSIFY);
                break;
            case R.id.tv_delete:
                deleteSelectedItems();
                break;
        }
    }

    private void deleteSelectedItems() {
        List<ClassifyModel> selectedItem = adapter.getSelectedItem();
        // With nothing checked, only a toast is shown and no request is sent.
        if (selectedItem.size() == 0) {
            Toast.makeText(this, R.string.你还没有选中, Toast.LENGTH_SHORT).show();
            return;
        }
        // Joins the selected ids with commas and no trailing comma: ids 3, 7 and 9 give "3,7,9".
        StringBuilder stringBuilder = new StringBuilder("");
        for (int i = 0; i < selectedItem.size(); i++) {
            stringBuilder.append(selectedItem.get(i).getCate_id());
            if (i != selectedItem.size() - 1) {
                stringBuilder.append(",");
            }

        }
        requestdelete(stringBuilder.toString(), selectedItem);
    }

    /**
     * The mode is read from rightTv's text. 批量管理 means normal mode and switches to batch mode: the
     * bottom bar is shown, the add button is hidden and the checkboxes appear. Any other non-empty
     * text switches back.
     */
    private void changViewsSteteOnRightClick() {
        String text = rightTv.getText().toString();

        // Empty text matches neither mode, so only a toast is shown and nothing changes.
        if (TextUtils.isEmpty(text)) {
            Toast.makeText(ProductCategoryManagerActivity.this, R.string.程序出错啦, Toast.LENGTH_SHORT).show();
            return;
        }
        if (getString(R.string.批量管理).equals(text)) {
            llBottom.setVisibility(View.VISIBLE);
            fmAdd.setVisibility(View.GONE);
            changeRightTextVeiwState(getString(R.string.取消));
            adapter.setCheckboxStatus(true);
        } else {
            llBottom.setVisibility(View.GONE);
            fmAdd.setVisibility(View.VISIBLE);
            changeRightTextVeiwState(getString(R.string.批量管理));
            adapter.setCheckboxStatus(false);
        }


    }

    public void requestdelete(String cate_id,final List<ClassifyModel> deleteItems) {
        JSONObject json = new JSONObject();
        try {
            json.put("cate_id", cate_id);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String params = json.toString();
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequestWithGenericity("biz/waimai/product/cate/delete", params, new HttpRequestCallbackWithGenericity<BaseResponse<String>>() {
            @Override
            public void onSuccess(BaseResponse<String> model) {
                ProgressDialogUtil.dismiss();
                ToastUtil.show(ProductCategoryManagerActivity.this, getString(R.string.删除成功));
                // Toggling here flips the mode once. When the delete came from batch mode, this
                // restores the add button and hides the checkboxes. The deleted models are then
                // dropped from the adapter and the full list is fetched again.
                lvMessage.clearChoices();
                changViewsSteteOnRightClick();
                adapter.deleteSelectedItem(deleteItems);
                requestData(true);
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure only the dialog closes, and the mode and selection are left as they
                // were.
                ProgressDialogUtil.dismiss();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The two request codes are checked independently, and each reload also requires
        // RESULT_OK.
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SUB_CATE_CODE && resultCode == RESULT_OK) {
            if (data != null) {
                boolean repair = data.getBooleanExtra("repair", false);
                if (repair) {
                    requestData(true);
                }
            }

        }
        if (requestCode == REQUEST_CODE_ADD_OR_MODITY_CLASSIFY && resultCode == RESULT_OK) {
            requestData(true);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
