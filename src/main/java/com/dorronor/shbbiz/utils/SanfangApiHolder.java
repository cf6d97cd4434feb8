/*
 * Sends order operations to a server as HTTP requests through HttpRequestUtil and reports each
 * outcome to a caller-supplied callback. Each public operation checks its arguments, builds a JSON
 * body holding order_id (and tip for two of them), and posts it to a fixed endpoint path. Most
 * operations go through doRequest, which wraps the call in startRequest/afterRequest on a
 * SanfangApiResult and treats an error field of "0" as success. getOrderDeliveryAmount and
 * getOrderDetail instead pass the whole BizResponse to a SanfangResponseResult. One eagerly
 * created instance is shared through getInstance and holds no fields that change.
 */
package com.dorronor.shbbiz.utils;

import android.text.TextUtils;

import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;

import org.json.JSONException;
import org.json.JSONObject;

public class SanfangApiHolder {

    private SanfangApiHolder() {

    }

    /**
     * Created when the class loads, so getInstance needs no locking, and every caller gets the
     * same object.
     */
    private static SanfangApiHolder instance = new SanfangApiHolder();

    public static SanfangApiHolder getInstance() {

        return instance;
    }


    public void orderAccept(String orderId, final SanfangApiResult result) {
        // TextUtils.isEmpty treats null and "" alike. This early return calls neither startRequest
        // nor afterRequest, so a caller that pairs those two hooks gets only the failure message
        // on this path.
        if (TextUtils.isEmpty(orderId)) {
            result.onFaluairResult("订单ID不可以为空");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
            // If building the body throws, the failure is reported and no request is sent; as with
            // the empty-id check, the start/after hooks are skipped.
            result.onFaluairResult("程序出错");
            return;
        }
        doRequest(result, jsonObject.toString(), "biz/other/order/jiedan");

    }

    public void orderCancle(String orderId, final SanfangApiResult result) {
        if (TextUtils.isEmpty(orderId)) {
            result.onFaluairResult("订单ID不可以为空");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
            result.onFaluairResult("程序出错");
            return;
        }
        doRequest(result, jsonObject.toString(), "biz/other/order/cancel");
    }


    public void applyDelivery(String orderId, String tip, final SanfangApiResult result) {
        if (TextUtils.isEmpty(orderId)) {
            result.onFaluairResult("订单ID不可以为空");
            return;
        }
        // Only emptiness is checked. The tip string is sent as given, so a value like "abc" passes
        // here and is left for the server to reject.
        if (TextUtils.isEmpty(tip)) {
            result.onFaluairResult("小费不可以为空");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
            jsonObject.put("tip", tip);
        } catch (JSONException e) {
            e.printStackTrace();
            result.onFaluairResult("程序出错");
            return;
        }
        doRequest(result, jsonObject.toString(), "biz/v3/other/order/setpei");

    }


    public void cancleDelivery(String orderId, final SanfangApiResult result) {
        if (TextUtils.isEmpty(orderId)) {
            result.onFaluairResult("订单ID不可以为空");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
            result.onFaluairResult("程序出错");
            return;
        }
        doRequest(result, jsonObject.toString(), "biz/other/order/cancelpei");

    }

    public void addTip(String orderId, String tip, final SanfangApiResult result) {
        if (TextUtils.isEmpty(orderId)) {
            result.onFaluairResult("订单ID不可以为空");
            return;
        }
        if (TextUtils.isEmpty(tip)) {
            result.onFaluairResult("小费不可以为空");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
            jsonObject.put("tip", tip);
        } catch (JSONException e) {
            e.printStackTrace();
            result.onFaluairResult("程序出错");
            return;
        }
        doRequest(result, jsonObject.toString(), "biz/other/order/addtip");
    }

    public void agreeRefund(String orderId, final SanfangApiResult result) {
        if (TextUtils.isEmpty(orderId)) {
            result.onFaluairResult("订单ID不可以为空");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
            result.onFaluairResult("程序出错");
            return;
        }
        doRequest(result, jsonObject.toString(), "biz/v3/other/order/agree");
    }

    public void disagreeRefund(String orderId, final SanfangApiResult result) {
        if (TextUtils.isEmpty(orderId)) {
            result.onFaluairResult("订单ID不可以为空");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
            result.onFaluairResult("程序出错");
            return;
        }
        doRequest(result, jsonObject.toString(), "biz/v3/other/order/refuse");
    }

    public void confirmDeliveryComplete(String orderId, final SanfangApiResult result) {
        if (TextUtils.isEmpty(orderId)) {
            result.onFaluairResult("订单ID不可以为空");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderId);
        } catch (JSONException e) {
            e.printStackTrace();
            result.onFaluairResult("程序出错");
            return;
        }
        doRequest(result, jsonObject.toString(), "biz/v3/other/order/setconfirm");

    }

    /**
     * The body is sent as given, with no JSON built here. Unlike the other operations, a null or
     * empty body returns without calling any method on result, so the caller hears nothing back.
     */
    public void fadan(String body, SanfangApiResult result) {
        if (TextUtils.isEmpty(body)) {
            return;
        }
        doRequest(result, body, "biz/other/order/fadan");
    }

    public void getOrderDeliveryAmount(final SanfangResponseResult responseResult) {

        // Sends an empty string as the body. The response goes to SanfangResponseResult, with no
        // start/after hooks.
        HttpRequestUtil.httpRequest("biz/other/order/get_minpei", "", new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                super.onSuccess(response);
                // The error field is compared as a string. A null or any non-"0" value, for
                // example "1", is passed on as a failure carrying response.message.
                if ("0".equals(response.error)) {
                    responseResult.onSuccess(response);
                } else {
                    responseResult.onFaluire(response.message);
                }
            }

            @Override
            public void onFailure(int errorId, String errorMsg) {
                super.onFailure(errorId, errorMsg);
                responseResult.onFaluire(errorMsg);
            }
        });
    }

    /**
     * Same validation pattern as the other operations, but the failure goes to onFaluire and no
     * start/after hooks exist on this callback type.
     */
    public void getOrderDetail(String orderID, final SanfangResponseResult responseResult) {
        if (TextUtils.isEmpty(orderID)) {
            responseResult.onFaluire("订单Id不能为空");
            return;
        }
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("order_id", orderID);
        } catch (JSONException e) {
            // Here a JSONException is only printed. The request still goes out with the unchanged
            // empty object, whose toString is "{}".
            e.printStackTrace();
        }
        HttpRequestUtil.httpRequest("biz/other/order/detail", jsonObject.toString(), new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                super.onSuccess(response);
                if ("0".equals(response.error)) {
                    responseResult.onSuccess(response);
                } else {
                    responseResult.onFaluire(response.message);
                }
            }

            @Override
            public void onFailure(int errorId, String errorMsg) {
                super.onFailure(errorId, errorMsg);
                responseResult.onFaluire(errorMsg);
            }
        });
    }

    /**
     * Calls startRequest before the request is issued. Then, whichever of onSuccess or onFailure
     * HttpRequestUtil invokes, one result method runs first and afterRequest runs last, so
     * per-request UI state can be set up and torn down in the hooks.
     */
    private void doRequest(final SanfangApiResult sanfangApiResult, String requestBody, String apiUri) {
        sanfangApiResult.startRequest();
        HttpRequestUtil.httpRequest(apiUri, requestBody, new HttpRequestCallback() {
            @Override
            public void onSuccess(BizResponse response) {
                super.onSuccess(response);
                if ("0".equals(response.error)) {
                    // Only the message text reaches the caller on success. Callers that need
                    // response data use the SanfangResponseResult methods instead.
                    sanfangApiResult.onSuccessResult(response.message);
                } else {
                    sanfangApiResult.onFaluairResult(response.message);
                }
                sanfangApiResult.afterRequest();
            }

            @Override
            public void onFailure(int errorId, String errorMsg) {
                super.onFailure(errorId, errorMsg);
                // A transport failure forwards errorMsg but drops errorId, so the caller cannot
                // tell transport errors from server-reported ones.
                sanfangApiResult.onFaluairResult(errorMsg);
                sanfangApiResult.afterRequest();
            }
        });
    }

    /**
     * Callback contract for doRequest. For a sent request, the call order is startRequest, then
     * exactly one of onSuccessResult or onFaluairResult, then afterRequest. Argument checks that
     * fail before sending call only onFaluairResult.
     */
    public interface SanfangApiResult {
        void onSuccessResult(String msg);

        void onFaluairResult(String msg);

        void startRequest();

        void afterRequest();
    }

    /**
     * Used where the caller needs the full BizResponse rather than a message. onSuccess fires only
     * when error equals "0"; otherwise onFaluire gets the server message or the transport error
     * text.
     */
    public interface SanfangResponseResult {
        void onSuccess(BizResponse response);

        void onFaluire(String msg);
    }

}
