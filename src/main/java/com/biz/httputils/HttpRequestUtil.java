/*
 * Sends form or multipart POSTs through one shared OkHttp client and turns each answer into a
 * callback on the main thread. httpRequest and requestFileData parse into BizResponse and wrap the
 * caller's HttpRequestCallback with delivery. httpRequestWithGenericity takes its target type from
 * the callback's anonymous subclass. send does the network work on OkHttp's threads, then posts
 * one of onFailure, goLogin or onSuccess to MAIN. Answers from the order-items path also hand
 * data.order_count to every registered listener before onSuccess, through a static list shared by
 * all callers.
 */
package com.biz.httputils;

import android.os.Handler;
import android.os.Looper;

import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.listener.HttpRequestCallbackWithGenericity;
import com.biz.httputils.mode.BizResponse;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import cn.finalteam.okhttpfinal.RequestParams;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * Posts to App.getBaseUrl() + "/" + path with the form field "data" and the header "token", and
 * hands the parsed answer to the callback on the main thread.
 */
public class HttpRequestUtil {

    /**
     * Receives the order_count map of a biz/waimai/order/items answer, on the main thread, just
     * before that request's onSuccess.
     */
    public interface OnOrderCountChangeListener {
        void onOrderCountChange(HashMap<String, String> counts);
    }

    /**
     * Compared with the exact path string callers pass, so only that spelling, with no leading
     * slash, feeds the order-count listeners.
     */
    private static final String ORDER_ITEMS = "biz/waimai/order/items";
    /** The app's one HTTP client; every request carries App's token as the "token" header. */
    public static final OkHttpClient CLIENT = new OkHttpClient.Builder().addInterceptor(chain -> {
        Request.Builder request = chain.request().newBuilder();
        // Read on every request, so a token set or cleared after the client is built still
        // applies; with no token the header is left off.
        String token = App.getInstance().getTOKEN();
        if (token != null) {
            request.header("token", token);
        }
        return chain.proceed(request.build());
    }).build();
    private static final Gson GSON = new Gson();
    /**
     * Every callback is posted through this handler, so caller code always runs on the UI thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());
    /**
     * Iterated only inside the main-thread task in send, over a copy.
     */
    private static final List<OnOrderCountChangeListener> LISTENERS = new ArrayList<>();

    /**
     * Duplicates are not checked: a listener added twice is called twice per answer.
     */
    public static void addOnOrderCoundChangeListener(OnOrderCountChangeListener listener) {
        LISTENERS.add(listener);
    }

    public static void removeOnOrderChangerListener(OnOrderCountChangeListener listener) {
        LISTENERS.remove(listener);
    }

    public static void httpRequest(String path, String json, HttpRequestCallback cb) {
        // A null json is sent as an empty "data" field rather than dropped.
        RequestBody body = new FormBody.Builder().add("data", json == null ? "" : json).build();
        send(path, body, BizResponse.class, delivery(cb));
    }

    public static void requestFileData(String path, RequestParams params, String data, HttpRequestCallback cb) {
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM)
                .addFormDataPart("data", data == null ? "" : data);
        // "data" is added to the builder before the parts from params, so it comes first in the
        // multipart body.
        params.addPartsTo(builder);
        send(path, builder.build(), BizResponse.class, delivery(cb));
    }

    public static <T> void httpRequestWithGenericity(String path, String body, HttpRequestCallbackWithGenericity<T> cb) {
        // The type is the first argument of cb's generic superclass: new
        // HttpRequestCallbackWithGenericity<List<Item>>() {} gives List<Item>. A plain instance of
        // the base class has Object as superclass, which is no ParameterizedType, so the cast
        // throws before any request is sent.
        Type type = ((ParameterizedType) cb.getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        RequestBody form = new FormBody.Builder().add("data", body == null ? "" : body).build();
        send(path, form, type, cb);
    }

    /**
     * Lets both untyped entry points share send; each event is forwarded unchanged, so a goLogin
     * overridden on cb is the one that runs.
     */
    private static HttpRequestCallbackWithGenericity<BizResponse> delivery(final HttpRequestCallback cb) {
        return new HttpRequestCallbackWithGenericity<BizResponse>() {
            @Override
            public void onSuccess(BizResponse value) {
                cb.onSuccess(value);
            }

            @Override
            public void onFailure(int code, String msg) {
                cb.onFailure(code, msg);
            }

            @Override
            public void goLogin() {
                cb.goLogin();
            }
        };
    }

    private static <T> void send(final String path, RequestBody body, final Type type, final HttpRequestCallbackWithGenericity<T> delivery) {
        // getBaseUrl runs on the caller's thread at call time; path is joined with one slash, so a
        // path starting with "/" gives a double slash.
        Request request = new Request.Builder().url(App.getInstance().getBaseUrl() + "/" + path).post(body).build();
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                // Runs on an OkHttp worker thread; a failure without a message reaches the
                // callback as the text "null" because of String.valueOf.
                MAIN.post(() -> delivery.onFailure(-1, String.valueOf(e.getMessage())));
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                String text;
                // The body is read in full and the response closed in finally before any status
                // check, so the later steps use only text, the saved code and the reason phrase.
                try {
                    text = response.body().string();
                } catch (IOException e) {
                    MAIN.post(() -> delivery.onFailure(-1, String.valueOf(e.getMessage())));
                    return;
                } finally {
                    response.close();
                }
                // Every status other than 200, even another 2xx, is a failure carrying the HTTP
                // status and reason phrase; the body is discarded.
                if (code != 200) {
                    final String message = response.message();
                    MAIN.post(() -> delivery.onFailure(code, message));
                    return;
                }
                final T value;
                final JsonElement json;
                // The tree is parsed once and kept for the error and order_count checks below;
                // Gson maps the same tree to type. Malformed JSON or a shape that does not fit
                // type throws a runtime exception, reported as code -1.
                try {
                    json = JsonParser.parseString(text);
                    value = GSON.fromJson(json, type);
                } catch (RuntimeException e) {
                    MAIN.post(() -> delivery.onFailure(-1, String.valueOf(e.getMessage())));
                    return;
                }
                // An empty body or a literal null parses to JsonNull, which Gson maps to null.
                if (value == null) {
                    MAIN.post(() -> delivery.onFailure(-1, "empty response"));
                    return;
                }
                // An answer that is not a JSON object, such as an array, gets an empty object, so
                // no login and no counts follow from it.
                JsonObject object = json.isJsonObject() ? json.getAsJsonObject() : new JsonObject();
                JsonElement error = object.get("error");
                // getAsString makes {"error":101} and {"error":"101"} both trigger login. Every
                // other error code, non-zero ones included, still goes to onSuccess.
                final boolean login = error != null && error.isJsonPrimitive() && "101".equals(error.getAsString());
                // Worked out off the main thread; null when the path differs or data.order_count
                // is missing.
                final HashMap<String, String> counts = ORDER_ITEMS.equals(path) ? orderCount(object) : null;
                // Login takes precedence: a "101" answer skips both the listeners and onSuccess.
                MAIN.post(() -> {
                    if (login) {
                        delivery.goLogin();
                        return;
                    }
                    if (counts != null) {
                        // Iterating a copy lets a listener add or remove listeners during its own
                        // call.
                        for (OnOrderCountChangeListener l : new ArrayList<>(LISTENERS)) {
                            l.onOrderCountChange(counts);
                        }
                    }
                    delivery.onSuccess(value);
                });
            }
        });
    }

    /**
     * Returns null unless both data and data.order_count are JSON objects. Values become strings,
     * so {"order_count":{"1":3}} gives the entry "1" → "3".
     */
    private static HashMap<String, String> orderCount(JsonObject object) {
        JsonElement data = object.get("data");
        if (data == null || !data.isJsonObject()) {
            return null;
        }
        JsonElement counts = data.getAsJsonObject().get("order_count");
        if (counts == null || !counts.isJsonObject()) {
            return null;
        }
        return GSON.fromJson(counts, new TypeToken<HashMap<String, String>>() {
        }.getType());
    }
}
