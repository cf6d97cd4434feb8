/*
 * Lets the user create a product specification or edit an existing one, depending on the "type"
 * extra. "add" takes a product_id; any other value takes a serialized Item whose values prefill
 * the form. The two stock-option text views work as a toggle through their enabled state, which
 * processTextViewState sets and getStoreType reads back for both validation and the request body.
 * A photo from the camera or gallery is kept as a path in myPhotopath and shown in ivAddPhoto. The
 * finish view validates the fields and calls request, which posts JSON plus an optional compressed
 * photo and closes the screen on success.
 */
package com.dorronor.shbbiz.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import butterknife.ButterKnife;

import cn.finalteam.okhttpfinal.RequestParams;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Item;
import com.bumptech.glide.Glide;
import com.dou361.dialogui.DialogUIUtils;
import com.dou361.dialogui.bean.TieBean;
import com.dou361.dialogui.listener.DialogUIItemListener;
import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.model.RefreshEvent;
import com.dorronor.shbbiz.utils.ImageCaptureManager;
import com.dorronor.shbbiz.utils.ProgressDialogUtil;
import com.dorronor.shbbiz.utils.ToastUtil;
import com.dorronor.shbbiz.utils.Utils;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import me.nereo.multi_image_selector.MultiImageSelector;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class AddSpecificationActivity extends BaseActivity {
    /**
     * Values of the sale_type field; getStoreType returns one of them and request sends it to the
     * server unchanged.
     */
    private static final int INFINITY_STORE = 0;
    private static final int CUSTOM_STORE = 1;
    /**
     * Request code that lets onActivityResult tell a gallery result apart from a camera result
     * (CAPTURE_IMAGE).
     */
    static int REQUEST_IMAGE = 0x111;
    TextView titleName;//顶部标题
    TextView titleRight;//顶部右边
    ImageView ivAddPhoto;//添加图片
    EditText etProductName;
    EditText etKuNum;
    EditText etPrice;
    EditText etGroupPrice;
    TextView tvCustomerStore;
    TextView tvInfinityStore;
    /**
     * Empty means no new photo was chosen, and then request sends no spec_photo part.
     */
    List<String> myPhotopath = new ArrayList<>();
    private ImageCaptureManager captureManager; // 相机拍照处理类

    static int CAPTURE_IMAGE = 0x123;
    private String productId;
    /**
     * Only set when type is not "add", while productId is only set when it is; request reads
     * whichever matches speType.
     */
    private Item item;
    private String speType;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_specification);
        ButterKnife.bind(this);
        // Runs after ButterKnife.bind because it writes to the bound view fields.
        initData();
    }

    private void initData() {
        captureManager = new ImageCaptureManager(this);//相机拍照初始化
        titleName.setText(R.string.添加新规格);
        titleRight.setVisibility(View.VISIBLE);
        titleRight.setText(R.string.完成);
        titleRight.setTextColor(ContextCompat.getColor(this, R.color.bg_orange));
        Intent intent = getIntent();
        speType = intent.getStringExtra("type");
        // Any type other than "add", including a missing extra, takes the edit path, which reads
        // the Item passed as "item".
        if ("add".equals(speType)) {
            productId = intent.getStringExtra("product_id");
        } else {
            item = (Item) intent.getSerializableExtra("item");
            // Appending an empty string turns a null spec_photo into the text "null" rather than
            // passing null to setImg.
            Utils.setImg(this, ivAddPhoto, item.spec_photo + "");
            etProductName.setText(item.spec_name);
            int saleType = 0;
            // A sale_type that is missing or not a number leaves saleType at 0, so the form shows
            // unlimited stock.
            try {
                saleType = Integer.parseInt(item.sale_type);
            } catch (Exception e) {
                e.printStackTrace();
            }
            // A bare View carrying the chosen id lets initData reuse the tap toggle to set the
            // initial option; the View is never added to the layout. For example, sale_type "1"
            // gives tv_customer_store, which disables that option, enables the other one and shows
            // the stock field filled with sale_sku.
            View view = new View(AddSpecificationActivity.this);
            if (saleType == INFINITY_STORE) {
                view.setId(R.id.tv_infinity_store);
            } else {
                view.setId(R.id.tv_customer_store);
                etKuNum.setText(item.sale_sku);
            }
            processTextViewState(view);
            etPrice.setText(item.price);
            etGroupPrice.setText(item.package_price);
        }
    }

    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_add_photo:
                // Offers capture or gallery when no new photo has been chosen, and preview or
                // delete once one has; an image loaded from item when editing does not count,
                // because it never enters myPhotopath.
                if (myPhotopath == null || myPhotopath.size() == 0) {
                    showPhotoDialog(1, "logo");

                } else {//已有图片时预览或删除
                    showPhotoDialog(2, "logo");
                }
                break;
            case com.xiaoleida.communitybiz.R.id.right_tv://完成
                String name = etProductName.getText().toString().trim();
                String kuNum = etKuNum.getText().toString().trim();
                String price = etPrice.getText().toString().trim();
                String groupPrice = etGroupPrice.getText().toString().trim();

                // The stock count is required only when custom stock is selected.
                if (getStoreType() == CUSTOM_STORE && TextUtils.isEmpty(kuNum)) {
                    ToastUtil.show(this, getString(R.string.请将信息补充完整));
                    return;
                }
                // Name, price and group price are required in both stock modes; both failures show
                // the same toast.
                if (TextUtils.isEmpty(name) || TextUtils.isEmpty(price) || TextUtils.isEmpty(groupPrice)) {
                    ToastUtil.show(this, getString(R.string.请将信息补充完整));
                } else {
                    request(name, groupPrice, kuNum, price);
                }

                break;
            case com.xiaoleida.communitybiz.R.id.title_back:
                finish();
                break;
            case R.id.tv_customer_store:
            case R.id.tv_infinity_store:
                // Taps use the same routine that initData uses to set the stored option.
                processTextViewState(view);
                break;
        }
    }

    /**
     * 存储方式状态改变
     */
    private void processTextViewState(View view) {
        boolean customerState = true;
        boolean infinityState = false;
        int visibility;
        // The selected option is the disabled one. Choosing custom stock disables tvCustomerStore,
        // enables tvInfinityStore and shows the stock field; choosing unlimited does the reverse
        // and hides the field with GONE. getStoreType depends on this, so changing which view is
        // disabled changes the sale_type sent.
        if (view.getId() == R.id.tv_customer_store) {
            customerState = false;
            infinityState = true;
            visibility = View.VISIBLE;
        } else if (view.getId() == R.id.tv_infinity_store) {
            customerState = true;
            infinityState = false;
            visibility = View.GONE;
        } else {
            // Any other id leaves the toggle and the stock field unchanged.
            return;
        }
        tvCustomerStore.setEnabled(customerState);
        tvInfinityStore.setEnabled(infinityState);
        etKuNum.setVisibility(visibility);
    }

    //图片选择
    public void showPhotoDialog(final int type, final String imageKind) {
        // type 1 builds the capture/gallery sheet and any other type builds the preview/delete
        // sheet; position in the listener is the index into this list.
        List<TieBean> tieBeens = new ArrayList<>();
        if (type == 1) {
            tieBeens.add(new TieBean(getString(R.string.拍照)));
            tieBeens.add(new TieBean(getString(R.string.从相册选择)));
        } else {
            tieBeens.add(new TieBean(getString(R.string.预览)));
            tieBeens.add(new TieBean(getString(R.string.删除)));
        }
        DialogUIUtils.showSheet(this, tieBeens, "取消", Gravity.BOTTOM, true, true, new DialogUIItemListener() {
            @Override
            public void onItemClick(CharSequence text, int position) {
                if (type == 1) {
                    switch (position) {
                        case 0://拍照
                            if ("logo".equals(imageKind)) {
                                try {
                                    // captureManager prepares the output file and keeps its path,
                                    // which onActivityResult later reads with getCurrentPhotoPath;
                                    // if preparing the file throws, the camera is not started.
                                    Intent intent = captureManager.dispatchTakePictureIntent();
                                    startActivityForResult(intent, CAPTURE_IMAGE);
                                } catch (IOException e) {
                                    e.printStackTrace();
                                }
                            }
                            break;
                        case 1://从相册选择
                            if ("logo".equals(imageKind)) {
                                // The selector is limited to one image, and its result comes back
                                // under REQUEST_IMAGE.
                                MultiImageSelector.create()
                                        .multi()
                                        .count(1)
                                        .start(AddSpecificationActivity.this, REQUEST_IMAGE);
                            }
                            break;
                        default:
                            break;
                    }
                } else {//预览与删除
                    switch (position) {
                        case 0://预览
                            if ("logo".equals(imageKind)) {

                            }
                            break;
                        case 1://删除
                            if ("logo".equals(imageKind)) {
                                // Delete only resets the preview and the path list, so the next
                                // submit sends no spec_photo part.
                                Utils.setLocalImg(AddSpecificationActivity.this, ivAddPhoto, R.mipmap.ic_shop_add);
                                myPhotopath.clear();
                            }
                            break;
                        default:
                            break;
                    }

                }
            }

            @Override
            public void onBottomBtnClick() {

            }
        }).show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //拍照成功
        if ((requestCode == CAPTURE_IMAGE) && (resultCode == Activity.RESULT_OK)) {

            // A camera result replaces any earlier choice, so the list keeps a single path.
            myPhotopath.clear();
            String currentPhotoPath = captureManager.getCurrentPhotoPath();

            myPhotopath.add(currentPhotoPath);
            Glide.with(this).load(new File(currentPhotoPath)).into(ivAddPhoto);
        } else if ((requestCode == REQUEST_IMAGE) && (resultCode == Activity.RESULT_OK)) {
            // The gallery returns its own list under "select_result", which replaces myPhotopath;
            // the preview updates only when exactly one path came back.
            myPhotopath = data.getStringArrayListExtra("select_result");
            if (myPhotopath.size() == 1) {
                Glide.with(this).load(new File(myPhotopath.get(0))).into(ivAddPhoto);
            }
        }
    }

    // 0：无限库存 1：自定义库存
    private int getStoreType() {
        // Reads the toggle from the enabled state: an enabled tvCustomerStore means unlimited is
        // chosen (0), and a disabled one means custom (1).
        return tvCustomerStore.isEnabled() ? INFINITY_STORE : CUSTOM_STORE;
    }

    /**
     * @param packagePrice 套餐价
     * @param specName     规格名称
     * @param saleSku      库存数量
     * @param price        售价
     */
    public void request(String specName, String packagePrice,
                        String saleSku, String price) {
        RequestParams requestParams = new RequestParams();
        String api = "";
        JSONObject jsonObject = new JSONObject();
        try {
            // The body names the product for create and the spec for update; after that both carry
            // the same price, name and stock fields.
            if ("add".equals(speType)) {
                api = "biz/waimai/product/product/spec/create";
                jsonObject.put("product_id", productId);
            } else {
                api = "biz/waimai/product/product/spec/update";
                jsonObject.put("spec_id", item.spec_id);
            }
            // If any put throws, the exception is printed and whatever was added so far is still
            // sent.
            jsonObject.put("package_price", packagePrice);
            jsonObject.put("spec_name", specName);
            // 0 无限库存 1 自定义库存
            jsonObject.put("sale_type", getStoreType());
            // sale_sku is sent only for custom stock and is read directly from the stock field.
            if (getStoreType() == CUSTOM_STORE) {
                jsonObject.put("sale_sku", etKuNum.getText().toString());
            }
            jsonObject.put("price", price);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // The JSON text goes into the "data" form part and is also passed as a separate argument
        // to requestFileData.
        String data = jsonObject.toString();
        requestParams.addFormDataPart("data", data);

        if (myPhotopath.size() != 0) {
            // Compresses a copy of the picked file into the cache before it is attached, so the
            // user's own file stays as it is.
            String newpath = new File(getCacheDir(), new File(myPhotopath.get(0)).getName()).getPath();
            Utils.compressPicture(myPhotopath.get(0), newpath);
            Log.e("myPhotopath", "request: " + myPhotopath);
            requestParams.addFormDataPart("spec_photo", new File(newpath));
        }

        // onSuccess and onFailure both dismiss this dialog.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.requestFileData(api, requestParams, data, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                ProgressDialogUtil.dismiss();
                // The "spe_ok" event is posted to EventBus subscribers before this screen
                // finishes.
                EventBus.getDefault().post(new RefreshEvent("spe_ok"));
                if (speType.equals("add")) {
                    ToastUtil.show(AddSpecificationActivity.this, getString(R.string.添加成功));
                } else {
                    ToastUtil.show(AddSpecificationActivity.this, getString(R.string.修改成功));
                }
                finish();
            }

            @Override
            public void onFailure(int code, String msg) {
                // On failure the dialog closes and the form keeps what was entered, so the user
                // can submit again.
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void goLogin() {
                Utils.goLogin(AddSpecificationActivity.this);
            }
        });
    }
}
