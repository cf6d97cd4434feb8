/*
 * Robolectric tests of registration on RegisterActivity against a backend restarted once for the
 * class. They check the client-side and server-side refusals and the three area wheels. They also
 * cover SMS codes, sent at first directly and on repeat only after an image code typed into a
 * popup. Sent SMS and image codes are read back through the backend's "stub/sent" record, and
 * views are found by a recursive search of the view tree. A full registration must store a token
 * and open the identify page.
 */
package com.dorronor.shbbiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.NumberPicker;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dorronor.shbbiz.activity.IdentifyWebViewActivity;
import com.dorronor.shbbiz.activity.RegisterActivity;
import com.dorronor.shbbiz.model.Api;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        // Runs once for the whole class, so all tests share the backend and its record of sent
        // messages.
        TestBackend.restart();
    }

    private static void type(RegisterActivity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** ButterKnife's debounced listener takes the next click only after the main looper ran. */
    private static void click(RegisterActivity activity, int id) {
        activity.findViewById(id).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Reads every SMS the backend has recorded and keeps the codes sent to this number in their
     * order, so the count shows how many were sent and get(1) is the second.
     */
    private static List<String> smsCodes(String mobile) throws Exception {
        List<String> codes = new ArrayList<>();
        JsonArray sms = TestBackend.call("stub/sent", "{}").getAsJsonObject("data").getAsJsonArray("sms");
        for (int i = 0; i < sms.size(); i++) {
            JsonObject one = sms.get(i).getAsJsonObject();
            if (mobile.equals(one.get("mobile").getAsString())) {
                codes.add(one.get("code").getAsString());
            }
        }
        return codes;
    }

    /**
     * Depth-first search that includes the root itself and appends each match to the given list,
     * which it then returns.
     */
    private static <T extends View> List<T> find(View root, Class<T> type, List<T> found) {
        if (type.isInstance(root)) {
            found.add(type.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                find(((ViewGroup) root).getChildAt(i), type, found);
            }
        }
        return found;
    }

    @Test
    public void emptyMobileShortPasswordAndAWrongSmsCodeAreRefused() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        // Opens the registration form first, since commit acts on that form.
        click(activity, R.id.ll_register);
        click(activity, R.id.bt_commit);
        assertEquals("手机号为空", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_mobile, "13900000009");
        type(activity, R.id.et_verify_code, "123456");
        type(activity, R.id.et_password, "12345");
        click(activity, R.id.bt_commit);
        // The length check comes before any request, so the 5-character password is refused with
        // no server reply.
        assertEquals("密码不小于6位", ShadowToast.getTextOfLatestToast());

        type(activity, R.id.et_password, "123456");
        click(activity, R.id.bt_commit);
        // A valid form with a code that was never sent is refused by the server, and no success
        // toast follows.
        TestBackend.waitFor(() -> "短信验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(ShadowToast.showedToast("注册成功"));
    }

    /** A province without cities and a city without businesses keep their places in the wheels. */
    @Test
    public void theAreaWheelsFollowTheDataPastEmptyEntries() {
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        // The tap is repeated on each poll until a dialog shows, so it is retried until the picker
        // appears.
        TestBackend.waitFor(() -> {
            click(activity, R.id.tv_chooseCommunity);
            return ShadowDialog.getLatestDialog() != null;
        });
        List<NumberPicker> wheels = find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        for (int wheel = 0; wheel < 2; wheel++) {
            wheels.get(wheel).setValue(wheel == 0 ? 2 : 1);
            // NumberPicker.setValue does not notify its listener, so the listener is called by
            // hand to refill the wheels below. Province index 2 and city index 1 are chosen.
            shadowOf(wheels.get(wheel)).getOnValueChangeListener().onValueChange(wheels.get(wheel), 0, wheel == 0 ? 2 : 1);
        }
        // The cities wheel lists the chosen province's cities and the third wheel the areas of its
        // second city.
        assertEquals("苏州市,南京市/新街口,河西", String.join(",", wheels.get(1).getDisplayedValues()) + "/"
                + String.join(",", wheels.get(2).getDisplayedValues()));
    }

    @Test
    public void smsCodeWithAndWithoutImageCodeThenAreaThenRegister() throws Exception {
        String mobile = "13900000001";
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.et_mobile, mobile);

        // first request: the code is sent at once and the button counts down
        click(activity, R.id.bt_obtain_code);
        // The first request sends the SMS at once and disables the button.
        TestBackend.waitFor(() -> "请稍等".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, smsCodes(mobile).size());
        assertFalse(activity.findViewById(R.id.bt_obtain_code).isEnabled());

        // a repeat asks for the image code first, in a popup showing the server's picture
        activity.sendVerifyCode();
        TestBackend.waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow() != null);
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        TestBackend.waitFor(() -> {
            try {
                // TestBackend.call throws checked exceptions, so they are rethrown unchecked
                // inside the condition.
                return TestBackend.call("stub/sent", "{}").getAsJsonObject("data")
                        .getAsJsonObject("image_codes").has(mobile);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        String imageCode = TestBackend.call("stub/sent", "{}").getAsJsonObject("data")
                .getAsJsonObject("image_codes").get(mobile).getAsString();
        // No second SMS is sent before the image code is typed.
        assertEquals(1, smsCodes(mobile).size());
        find(popup.getContentView(), EditText.class, new ArrayList<>()).get(0).setText(imageCode);
        find(popup.getContentView(), Button.class, new ArrayList<>()).get(0).performClick();
        TestBackend.waitFor(() -> {
            try {
                return smsCodes(mobile).size() == 2;
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });

        // the business area: second city of the first province
        click(activity, R.id.tv_chooseCommunity);
        Dialog picker = ShadowDialog.getLatestDialog();
        List<NumberPicker> wheels = find(picker.getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        // Picks the second city (index 1) of the first province; the third wheel keeps its first
        // entry, which gives 镜湖区 below.
        wheels.get(1).setValue(1);
        Button ok = null;
        for (Button button : find(picker.getWindow().getDecorView(), Button.class, new ArrayList<>())) {
            if ("确定".contentEquals(button.getText())) {
                ok = button;
            }
        }
        // ok stays null and this throws if the dialog has no 确定 button.
        ok.performClick();
        assertEquals("安徽省 芜湖市 镜湖区", ((TextView) activity.findViewById(R.id.tv_chooseCommunity)).getText().toString());

        // register with the last code: the token is kept and the identify page opens
        type(activity, R.id.et_verify_code, smsCodes(mobile).get(1));
        type(activity, R.id.et_password, "abcdef");
        click(activity, R.id.ll_register);
        click(activity, R.id.bt_commit);
        // The activity finishes only after the server has accepted the registration.
        TestBackend.waitFor(activity::isFinishing);
        assertFalse(Api.TOKEN.isEmpty());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(IdentifyWebViewActivity.class.getName(), started.getComponent().getClassName());
        assertNotNull(Api.IDENTIFY);
        // The identify page receives Api.IDENTIFY as its "url" extra.
        assertEquals(Api.IDENTIFY, started.getStringExtra("url"));
        assertTrue(Api.IDENTIFY.endsWith("/webview/index"));
    }
}
