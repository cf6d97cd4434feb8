/*
 * Checks how HttpRequestUtil routes each answer to a callback. Any parsed answer goes to onSuccess
 * whatever its error field, a rejected token goes to goLogin, and a transport failure goes to
 * onFailure with code -1. It also covers multipart uploads and the order-count listeners. The
 * backend starts once for the class, and before each test the token is restored in both Api and
 * App. `request` fires a call and blocks through waitFor until the Recorder sees any callback.
 */
package com.dorronor.shbbiz;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.biz.httputils.App;
import com.biz.httputils.HttpRequestUtil;
import com.biz.httputils.listener.HttpRequestCallback;
import com.biz.httputils.mode.BizResponse;
import com.dorronor.shbbiz.activity.LoginActivity;
import com.dorronor.shbbiz.model.Api;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import cn.finalteam.okhttpfinal.RequestParams;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

@RunWith(RobolectricTestRunner.class)
public class HttpRequestUtilTest {
    /**
     * The same token value LoginActivityTest expects after signing in as this number.
     */
    private static final String TOKEN = "seed-token-13800000000";

    /** Records which callback the HTTP layer chose. */
    static class Recorder extends HttpRequestCallback {
        BizResponse response;
        Integer failureCode;
        boolean login;

        boolean done() {
            // The request counts as finished as soon as any one of the three callbacks has fired.
            return response != null || failureCode != null || login;
        }

        @Override
        public void onSuccess(BizResponse data) {
            response = data;
        }

        @Override
        public void onFailure(int code, String msg) {
            failureCode = code;
        }

        @Override
        public void goLogin() {
            login = true;
        }
    }

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.restart();
    }

    @Before
    public void signedIn() {
        // Both copies are reset: the stale-token test overwrites App's token and expects Api.TOKEN
        // to be cleared, so each test starts signed in again.
        Api.TOKEN = TOKEN;
        App.getInstance().setTOKEN(TOKEN);
    }

    private static Recorder request(String path, String json) {
        Recorder recorder = new Recorder();
        HttpRequestUtil.httpRequest(path, json, recorder);
        TestBackend.waitFor(recorder::done);
        return recorder;
    }

    @Test
    public void answersGoToOnSuccessWhateverTheirError() {
        Recorder found = request("biz/waimai/order/detail", "{\"order_id\":\"1001\"}");
        assertEquals("0", found.response.error);
        assertEquals("1001", found.response.data.order_id);

        Recorder missing = request("biz/waimai/order/detail", "{\"order_id\":\"9999\"}");
        // A server-side error still arrives through onSuccess, carrying a non-"0" error and a
        // non-empty message.
        assertNotEquals("0", missing.response.error);
        assertFalse(missing.response.message.isEmpty());
    }

    @Test
    public void badTokenCallsGoLoginWhichOpensSignIn() {
        // The backend does not know this token, so it rejects it. Recorder overrides goLogin, so
        // nothing navigates here.
        App.getInstance().setTOKEN("stale");
        Recorder recorder = request("biz/shop/shop/info", "{}");
        assertTrue(recorder.login);
        assertNull(recorder.response);

        // A plain HttpRequestCallback keeps the default goLogin. The asserts show that it clears
        // Api.TOKEN and starts LoginActivity from the application context; this happens
        // asynchronously, so the test polls for the empty token.
        HttpRequestUtil.httpRequest("biz/shop/shop/info", "{}", new HttpRequestCallback());
        TestBackend.waitFor(() -> "".equals(Api.TOKEN));
        assertEquals(LoginActivity.class.getName(), shadowOf(RuntimeEnvironment.getApplication())
                .getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void transportFailureGoesToOnFailure() {
        String baseUrl = Api.BASE_URL;
        // Nothing is expected to listen on loopback port 1, so the connection fails before any
        // answer arrives. BASE_URL is static, so the finally block restores it for later tests.
        Api.BASE_URL = "http://127.0.0.1:1/api.php";
        try {
            assertEquals(Integer.valueOf(-1), request("biz/shop/shop/info", "{}").failureCode);
        } finally {
            Api.BASE_URL = baseUrl;
        }
    }

    @Test
    public void requestFileDataSendsTheFileParts() throws Exception {
        File photo = File.createTempFile("photo", ".png");
        photo.deleteOnExit();
        // The first bytes follow the PNG signature, but the content is only compared byte for byte
        // and is never decoded as an image.
        byte[] content = {(byte) 0x89, 'P', 'N', 'G', 1, 2, 3};
        Files.write(photo.toPath(), content);
        RequestParams params = new RequestParams();
        params.addFormDataPart("photo", photo);
        Recorder recorder = new Recorder();
        HttpRequestUtil.requestFileData("biz/shop/album/upload", params, "{\"type\":\"1\"}", recorder);
        TestBackend.waitFor(recorder::done);
        assertEquals("0", recorder.response.error);
        // Downloads the URL the upload returned in data.photo and checks that the stored bytes
        // equal the ones sent.
        try (Response served = new OkHttpClient().newCall(new Request.Builder().url(recorder.response.data.photo).build()).execute()) {
            assertArrayEquals(content, served.body().bytes());
        }
    }

    @Test
    public void orderCountsAreHandedToTheListeners() {
        HashMap<String, String> counts = new HashMap<>();
        // Each notification merges its counts into the map through putAll.
        HttpRequestUtil.OnOrderCountChangeListener listener = counts::putAll;
        HttpRequestUtil.addOnOrderCoundChangeListener(listener);
        Recorder waiting = request("biz/waimai/order/items", "{\"status\":\"1\",\"page\":1}");
        // For the status "1" list, the list's total_count equals the wait_jiedan count handed to
        // the listener.
        assertEquals(waiting.response.data.total_count, counts.get("wait_jiedan"));
        assertTrue(counts.keySet().containsAll(java.util.Arrays.asList("wait_pei", "wait_ziti", "cui", "refund", "yuding")));

        HttpRequestUtil.removeOnOrderChangerListener(listener);
        counts.clear();
        request("biz/waimai/order/items", "{\"status\":\"1\",\"page\":1}");
        // After removal, the same request leaves the map empty, which shows the listener was
        // unregistered.
        assertTrue(counts.isEmpty());
    }
}
