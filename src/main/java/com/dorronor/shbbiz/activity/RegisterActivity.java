/*
 * Runs a registration screen where the user enters a mobile number, requests an SMS code, picks a
 * province, city and business area, ticks an agreement checkbox and submits. onCreate binds the
 * views, asks the server for the area list that fills citybusiness, and prepares the picker lists.
 * onClick dispatches every bound click by view id. Choosing an area flattens citybusiness into
 * three nested picker lists and stores city_id and business_id from the selection, and request
 * later sends both. Sending an SMS code may first need an image code: the server's reply goes
 * through mHandel to a popup, whose answer is kept in ImageCodes and sent again.
 */
package com.dorronor.shbbiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.biz.httputils.App;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.biz.httputils.mode.Data;
import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.model.Api;
import com.dorronor.shbbiz.utils.ImageCodeUtils;
import com.dorronor.shbbiz.utils.ProgressDialogUtil;
import com.dorronor.shbbiz.utils.TimeCount;
import com.dorronor.shbbiz.utils.ToastUtil;
import com.dorronor.shbbiz.utils.Utils;
import com.dorronor.shbbiz.widget.OptionsPickerView;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class RegisterActivity extends BaseActivity {
    private static final String TAG = "jyw";
    TextView titleName;
    EditText etMobile;
    EditText etVerifyCode;
    EditText etPassword;
    Button btObtainCode;
    ImageView ivRegister;
    TextView tvProtocol;
    TextView tvChooseCommunity;
    Button btCommit;
    /**
     * Countdown tied to the obtain-code button; it is started only after an SMS request that
     * needed no image code.
     */
    private TimeCount time;
    /**
     * Tracks the agreement checkbox; ll_register flips it, and bt_commit does nothing while it is
     * false.
     */
    private boolean isChecked = false;
    /**
     * Image code from the popup; once set, it is sent with every later SMS request.
     */
    private String ImageCodes;
    /**
     * Null until the server's area reply succeeds; the picker reads it both when building its
     * lists and when mapping a selection back to ids.
     */
    private List<Data.CityBusiness> citybusiness;
    private OptionsPickerView options;
    /**
     * Both stay null until a selection passes the bounds check in onOptionsSelect.
     */
    private String city_id;
    private String business_id;
    /**
     * Three nested levels that run parallel to citybusiness: provinces, then cities per province,
     * then businesses per city, all indexed the same way as the data.
     */
    private ArrayList<ArrayList<ArrayList<String>>> options3Items;
    ArrayList<String> options1Items;
    ArrayList<ArrayList<String>> options2Items;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // initData runs before the picker and its lists are created; this works because they are
        // only read later, from the tv_chooseCommunity click.
        initData();

        options = new OptionsPickerView(this);
        options1Items = new ArrayList<>();
        options2Items = new ArrayList<>();
        options3Items = new ArrayList<>();

    }

    private void initData() {
        titleName.setText(R.string.外卖商家入驻);
        // Built with 60000 ms in total and a 1000 ms step, and given the obtain-code button it
        // drives.
        time = new TimeCount(60000, 1000, btObtainCode, this);
        requestCommunityData();
    }

    private void requestCommunityData() {

            try {
                // Sends no body. Only a reply with error "0" fills citybusiness; the failure
                // callback does nothing, so choosing an area later just shows the no-data toast.
                HttpRequestUtil.httpRequest("biz/app/info", null, new HttpRequestCallback() {
                    @Override
                    public void onSuccess(BizResponse data) {
                        if (data.error.equals("0")){
                            citybusiness = data.data.citybusiness;
                            Log.d(TAG, "onSuccess: RegisterActivity===" + data.data.citybusiness);
                        }
                    }

                    @Override
                    public void onFailure(int errorCode, String msg) {

                    }
                });
            } catch (Exception e) {
                // Reached when issuing the request throws; citybusiness then stays null.
                ToastUtil.show(this, R.string.解析异常);
            }

    }


    public void onClick(View view) {
        // Every listener attached in the view binder lands here, so each case must match an id
        // bound there.
        switch (view.getId()) {

            case R.id.tv_chooseCommunity:
                requestCommunity();
                break;
            // title_back is the only id taken from the other R class, matching where the binder
            // looked it up.
            case com.xiaoleida.communitybiz.R.id.title_back:
                finish();
                break;
            case R.id.bt_obtain_code:
                sendVerifyCode();
                break;
            case R.id.tv_protocol:
                Intent intent = new Intent();
                intent.setClass(this, IdentifyWebViewActivity.class);
                intent.putExtra("url", "http://" + Api.BASE_URL_NOHTTP + "/page/protocolbiz");
                startActivity(intent);
                break;
            case R.id.ll_register:
                // Flips the agreement state and swaps the checkbox image and the commit button
                // background to match it.
                if (isChecked) {
                    ivRegister.setBackgroundResource(R.mipmap.checkbox_off_bg);
                    isChecked = false;
                    btCommit.setBackgroundResource(R.drawable.bg_common_gray);
                } else {
                    isChecked = true;
                    ivRegister.setBackgroundResource(R.mipmap.checkbox_on_bg);
                    btCommit.setBackgroundResource(R.drawable.bg_common_blu);
                }
                break;
            case R.id.bt_commit:
                // While the agreement is unchecked, the click is ignored with no message.
                if (isChecked) {
                    String mobile = etMobile.getText().toString().trim();
                    String verifyCode = etVerifyCode.getText().toString().trim();
                    String password = etPassword.getText().toString().trim();
                    if (TextUtils.isEmpty(mobile)) {
                        ToastUtil.show(this, getString(R.string.手机号为空));
                    } else if (TextUtils.isEmpty(verifyCode)) {
                        ToastUtil.show(this, getString(R.string.验证码为空));
                    } else if (TextUtils.isEmpty(password) || password.length() < 6) {
                        ToastUtil.show(this, getString(R.string.密码不小于6位));
                    } else {
                        // The area choice is not checked here, so city_id and business_id may
                        // still be null.
                        request("biz/account/setmobile", mobile, password, verifyCode);
                    }
                }
                break;
        }
    }

    private void requestCommunity() {

        // If citybusiness is null or empty, this only toasts, and the picker is not opened.
        dealOptionData(citybusiness);
        // This list is empty after dealOptionData when there was no data, so the picker is not
        // shown.
        if (options1Items.isEmpty()) {
            return;
        }
        options.setPicker(options1Items, options2Items, options3Items, true);

        options.setCyclic(false);
        options.show();

        // The selection listener is set after show() and is installed again each time the picker
        // opens.
        options.setOnoptionsSelectListener(new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3) {
                Log.d(TAG, "onOptionsSelect: 商圈选择log==" + options1 + "==" + options2 + "==" + options3);
                // Picker positions are used straight as indexes into citybusiness, its city list
                // and that city's business list. For example, (1, 0, 2) means the third business
                // of the first city of the second province. A blank entry (no city or business
                // there) picks nothing.
                Data.CityBusiness cityBusiness = citybusiness.get(options1);
                String province_name = cityBusiness.getProvince_name();
                // The bounds come from options3Items, whose shape dealOptionData built in step
                // with citybusiness. A province with no cities has an empty list there, so
                // options2 = 0 is not below size 0 and the method returns. A null city has an
                // empty business list, so the method returns before getCity_name is reached. A
                // city with 3 businesses and options3 = 3 also returns.
                if (options2 >= options3Items.get(options1).size() || options3 >= options3Items.get(options1).get(options2).size()) {
                    return;
                }
                Data.CityBusiness.CityBean cityBean = cityBusiness.getCity().get(options2);
                String city_name = cityBean.getCity_name();
                // Stored only now, after the checks, so a blank pick leaves the earlier ids in
                // place.
                city_id = cityBean.getCity_id();
                Data.CityBusiness.CityBean.BusinessBean businessBean = cityBean.getBusiness().get(options3);
                String business_name = businessBean.getBusiness_name();
                business_id = businessBean.getBusiness_id();
                tvChooseCommunity.setText(province_name + " " + city_name + " " + business_name);
            }
        });
    }

    /*
         * @Description数据拼接
         */
    private void dealOptionData(List<Data.CityBusiness> list) {

        if (list == null || list.size() == 0) {
            ToastUtil.show(this, "暂无商圈数据");
            return;
        }

        // Cleared on each call so that reopening the picker rebuilds the lists instead of
        // appending duplicates.
        options1Items.clear();
        options2Items.clear();
        options3Items.clear();

        // Each province adds exactly one entry to each of the three lists, so their sizes stay
        // equal to list's size.
        for (int i = 0; i < list.size(); i++) {
            options1Items.add(list.get(i).getProvince_name());
            List<Data.CityBusiness.CityBean> options2Items_list = list.get(i)
                    .getCity();
            ArrayList<ArrayList<String>> options3Items_list_list = new ArrayList<ArrayList<String>>();
            ArrayList<String> options2Items_list_01 = new ArrayList<String>();
            // Every province, city and business keeps its position, so the picker's positions
            // stay the indexes of the data: a province without cities gets empty lists, a null
            // city a blank name, and a city without businesses an empty list.
            if (options2Items_list != null && options2Items_list.size() > 0) {
                for (int j = 0; j < options2Items_list.size(); j++) {
                    Data.CityBusiness.CityBean bean = options2Items_list.get(j);
                    ArrayList<String> options3Items_list_01 = new ArrayList<String>();
                    // For example, cities [A, null, B] give the names ["A", "", "B"], so B stays
                    // at index 2 in both the names and the data.
                    options2Items_list_01.add(bean == null ? "" : bean.getCity_name());
                    if (bean != null) {

                        List<Data.CityBusiness.CityBean.BusinessBean> options3Items_list = bean
                                .getBusiness();
                        if (options3Items_list != null
                                && options3Items_list.size() > 0) {
                            for (int k = 0; k < options3Items_list.size(); k++) {
                                Data.CityBusiness.CityBean.BusinessBean bean2 = options3Items_list
                                        .get(k);
                                options3Items_list_01.add(bean2.getBusiness_name());
                            }
                        }

                    }
                    options3Items_list_list.add(options3Items_list_01);
                }
            }
            options2Items.add(options2Items_list_01);
            options3Items.add(options3Items_list_list);
        }
    }

    /**
     * Validates before any request: first an empty number, then Utils.isMobileNumber; only a
     * number that passes both reaches sendSMS.
     */
    public void sendVerifyCode() {
        String mobile = etMobile.getText().toString().trim();
        if (TextUtils.isEmpty(mobile)) {
            ToastUtil.show(this, getString(R.string.手机号为空));
        } else if (!Utils.isMobileNumber(mobile)) {
            ToastUtil.show(this, getString(R.string.手机号长度为11位));
        } else {
            sendSMS("magic/sendsms", mobile);
        }
    }

    public void sendSMS(String url, String mobile) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            // Left out until the image popup has supplied a code.
            if (ImageCodes!=null) {
                jsonObject.put("img_code", ImageCodes);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest(url, jsonObject.toString(), new HttpRequestCallback() {

            @Override
            public void onSuccess(BizResponse data) {
                // With error "0", sms_code "1" leads to the image-code popup and any other value
                // starts the countdown; a nonzero error shows the server's message.
                if (data.error.equals("0")) {
                    if (data.data.sms_code.equals("1")){
                        // The popup is posted through mHandel rather than shown here, so it opens
                        // from that handler's message queue.
                        Message message= Message.obtain();
                        message.what=1;
                        mHandel.sendMessage(message);
                    }else {
                        time.start();
                        ToastUtil.show(RegisterActivity.this,getString(R.string.请稍等));
                    }
                } else {
                    ToastUtil.show(RegisterActivity.this, data.message);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ToastUtil.show(RegisterActivity.this, "网络异常！");
            }

            @Override
            public void goLogin() {
                Utils.goLogin(RegisterActivity.this);
            }
        });
    }
    /**
     * Created with the no-argument constructor while the activity is constructed, so it uses the
     * looper of the thread creating the activity; only what == 1 is handled.
     */
    private Handler mHandel = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                showImagePupwindows();
            }
        }
    };
    /**
     * Builds the registration body. org.json removes a key when put is given null, so if no area
     * was chosen, city_id and business_id are left out of the request.
     */
    public void request(String url, String mobile, String passwd, String sms) {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("mobile", mobile);
            jsonObject.put("passwd", passwd);
            jsonObject.put("city_id", city_id);
            jsonObject.put("business_id", business_id);
            jsonObject.put("sms", sms);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        String data = jsonObject.toString();
        // The dialog is dismissed in both onSuccess and onFailure; onFailure shows no message.
        ProgressDialogUtil.showProgressDialog(this);
        HttpRequestUtil.httpRequest(url, data, new HttpRequestCallback() {

            @Override
            public void onSuccess(BizResponse data) {
                ProgressDialogUtil.dismiss();
                if (data.error.equals("0")) {
                    ToastUtil.show(RegisterActivity.this, getString(R.string.注册成功));
                    // The token is saved in Api.TOKEN and in the App instance before the identify
                    // page opens, and finish removes this screen from the back stack.
                    Api.TOKEN = data.data.token;
                    App.getInstance().setTOKEN(Api.TOKEN);
                    Intent intent = new Intent();
                    intent.setClass(RegisterActivity.this, IdentifyWebViewActivity.class);
                    intent.putExtra("url", Api.IDENTIFY);
                    startActivity(intent);
                    finish();
                } else {
                    ToastUtil.show(RegisterActivity.this, data.message);
                }
            }

            @Override
            public void onFailure(int errorCode, String msg) {
                ProgressDialogUtil.dismiss();
            }

            @Override
            public void goLogin() {
                Utils.goLogin(RegisterActivity.this);
            }
        });
    }

    private void showImagePupwindows() {
        // Each send from the popup stores the code and repeats the SMS request with it; the number
        // is read again from etMobile, untrimmed and without sendVerifyCode's checks.
        ImageCodeUtils codeUtil = new ImageCodeUtils(this, new ImageCodeUtils.SandSmsCodeListener() {
            @Override
            public void SendSmsCode(String imageCode) {
                ImageCodes = imageCode;
                sendSMS("magic/sendsms", etMobile.getText().toString());
            }
        });
        // The popup is anchored to the view found by the id layout in this screen's content.
        codeUtil.ShowImageCodePoouWindow(findViewById(R.id.layout));
    }

}
