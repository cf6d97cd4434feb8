package com.dorronor.shbbiz;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.biz.httputils.mode.Item;
import com.dorronor.shbbiz.adapter.OrderAdapter;
import com.google.gson.JsonObject;

import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;
import server.StubServer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** Helpers of the order screens' tests: a fresh signed-in backend, clicks, started screens, list rows. */
final class Ui {

    /** A fresh seed state for each test; the device is in China until @After (the stand-in's days are CN days). */
    static StubServer signedIn() throws IOException {
        StubServer server = TestBackend.restart();
        TestBackend.signIn();
        // A fixed +8 offset with no daylight saving; it is the JVM-wide default, so every later
        // date in the process sees it.
        TimeZone.setDefault(TimeZone.getTimeZone("GMT+08:00"));
        return server;
    }

    /** Idles first too, so a just-shown dialog is attached (ButterKnife re-enables clicks through View.post). */
    static void click(View view) {
        shadowOf(Looper.getMainLooper()).idle();
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The screen the activity started last, built and resumed as the system would. */
    static <T extends Activity> T next(Activity from, Class<T> type) {
        // Takes the intent off Robolectric's queue, so the next call sees the one after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup() runs create, start, post-create, resume and visible, as a system start would.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Types into the open dialog (null: leaves it empty) and confirms it. */
    static Dialog confirm(String input) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (input != null) {
            ((EditText) dialog.findViewById(R.id.et_content)).setText(input);
        }
        click(dialog.findViewById(R.id.tv_confirm));
        return dialog;
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    /** The view's text while it is shown, "" while it is not. */
    static String shown(View view) {
        // INVISIBLE and GONE both give "".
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
        // No recycled view is offered, so what comes back is whatever the adapter builds for a
        // fresh row.
        return list.getAdapter().getView(position, null, list);
    }

    static <T extends View> List<T> find(View root, Class<T> type) {
        List<T> found = new ArrayList<>();
        // Depth-first with the root first, so find(root, text) returns the earliest match in that
        // order.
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
            // Hidden views are skipped and the text must match whole, so a hidden button with the
            // same label is never returned.
            if (view.getVisibility() == View.VISIBLE && text.equals(view.getText().toString())) {
                return view;
            }
        }
        return null;
    }

    /** The order as the stand-in holds it. */
    static JsonObject order(String orderId) {
        try {
            // Returns only the reply's data member; a reply without it gives null.
            return TestBackend.call("biz/waimai/order/detail", "{\"order_id\":\"" + orderId + "\"}").getAsJsonObject("data");
        } catch (IOException e) {
            throw new RuntimeException(e);
        }
    }

    static String field(String orderId, String key) {
        // A key the order lacks fails with NullPointerException.
        return order(orderId).get(key).getAsString();
    }
}
