package com.dorronor.shbbiz;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.biz.httputils.App;
import com.dorronor.shbbiz.model.Api;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.StubServer;

/** Starts the backend stand-in on a free port, points Api at it and waits for the app's callbacks. */
public final class TestBackend {
    private static StubServer server;

    /** A fresh server (fresh seed state); call it from @BeforeClass, before the application starts. */
    public static StubServer restart() throws IOException {
        // Stopping the old server first frees its port and drops its state, so each restart begins
        // from the seed.
        if (server != null) {
            server.stop();
        }
        // Port 0 lets the system pick a free port; port() reports the one actually bound.
        server = StubServer.start(0);
        Api.SCHEME = "http://";
        Api.BASE_URL_NOHTTP = "127.0.0.1:" + server.port();
        Api.BASE_URL = Api.SCHEME + Api.BASE_URL_NOHTTP + "/api.php";
        return server;
    }

    /** The app holds the seeded account's token, as after its sign-in. */
    public static void signIn() {
        Api.TOKEN = "seed-token-13800000000";
        App.getInstance().setTOKEN(Api.TOKEN);
    }

    /** Runs the main looper until the condition holds (HTTP callbacks are posted to it). */
    public static void waitFor(BooleanSupplier condition) {
        // Ten-second deadline; fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            shadowOf(Looper.getMainLooper()).idle();
            try {
                // The pause lets work on other threads make progress between idles.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** A direct call to the stand-in, e.g. stub/sent, stub/order or a seeded account's action. */
    public static JsonObject call(String path, String json) throws IOException {
        // Sends the same token signIn gives the app, with the JSON in the form field data.
        Request request = new Request.Builder().url(Api.BASE_URL + "/" + path)
                .header("token", "seed-token-13800000000")
                .post(new FormBody.Builder().add("data", json).build()).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return new JsonParser().parse(response.body().string()).getAsJsonObject();
        }
    }
}
