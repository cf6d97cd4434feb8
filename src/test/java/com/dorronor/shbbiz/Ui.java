package com.dorronor.shbbiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.biz.httputils.App;
import com.biz.httputils.mode.Item;
import com.dorronor.shbbiz.adapter.OrderAdapter;
import com.dorronor.shbbiz.model.Api;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** Helpers of the order screens' tests: a fresh signed-in backend, clicks, started screens, list rows. */
final class Ui {
    static final String TOKEN = "seed-token-13800000000";

    /** A fresh seed state for each test; the device is in China (the stand-in's days are CN days). */
    static void signedIn() throws IOException {
        TestBackend.restart();
        Api.TOKEN = TOKEN;
        App.getInstance().setTOKEN(TOKEN);
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
    }

    static void click(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity started last, built and resumed as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The view's text while it is shown, "" while it is not. */
    static String shown(View view) {
        return view.getVisibility() == View.VISIBLE ? ((TextView) view).getText().toString() : "";
    }

    static List<String> ids(ListView list) {
        List<String> ids = new ArrayList<>();
        for (Item item : ((OrderAdapter) list.getAdapter()).getDatas()) {
            ids.add(item.order_id);
        }
        return ids;
    }

    /** Waits for the order's row and returns it as the list draws it. */
    static View row(ListView list, String orderId) {
        TestBackend.waitFor(() -> ids(list).contains(orderId));
        int position = ids(list).indexOf(orderId);
        return list.getAdapter().getView(position, null, list);
    }

    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                found.addAll(find(((ViewGroup) root).getChildAt(i), type));
            }
        }
        return found;
    }

    /** The row's (or dialog's) button with this text. */
    static TextView button(View root, String text) {
        TextView button = find(root, text);
        if (button == null) {
            throw new AssertionError("no button " + text);
        }
        return button;
    }

    static TextView find(View root, String text) {
        for (TextView view : find(root, TextView.class)) {
            if (view.getVisibility() == View.VISIBLE && text.equals(view.getText().toString())) {
                return view;
            }
        }
        return null;
    }

    /** The order as the stand-in holds it. */
    static JsonObject order(String orderId) {
        try {
            return TestBackend.call("biz/waimai/order/detail", "{\"order_id\":\"" + orderId + "\"}").getAsJsonObject("data");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static String field(String orderId, String key) {
        return order(orderId).get(key).getAsString();
    }
}
