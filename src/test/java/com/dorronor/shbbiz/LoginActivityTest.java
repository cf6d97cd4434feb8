/*
 * Signs in through LoginActivity against a test backend started once for the class. A wrong
 * password shows the server's message as a toast, leaves the token empty and starts nothing. The
 * right password stores the token in Api, App and Hawk, saves the account in the local user
 * database and opens MainActivity. A later sign-in screen then offers that saved account.
 */
package com.dorronor.shbbiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;

import com.biz.httputils.App;
import com.common.bleutils.ValueStoreUtil;
import com.common.utils.DbUtils;
import com.dorronor.shbbiz.activity.LoginActivity;
import com.dorronor.shbbiz.activity.MainActivity;
import com.dorronor.shbbiz.model.Api;
import com.orhanobut.hawk.Hawk;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @BeforeClass
    public static void startBackend() throws Exception {
        TestBackend.restart();
    }

    private LoginActivity login(String mobile, String password) {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.et_mobile)).setText(mobile);
        ((EditText) activity.findViewById(R.id.et_password)).setText(password);
        // The answer arrives asynchronously, so callers wait for a toast or for the activity to
        // finish.
        activity.findViewById(R.id.bt_commit).performClick();
        return activity;
    }

    @Test
    public void wrongPasswordIsRefusedWithTheServersMessage() {
        // Clears the token first, so the empty-token assert shows that a refused sign-in set
        // nothing even if the successful test ran earlier.
        Api.TOKEN = "";
        LoginActivity activity = login("13800000000", "654321");
        // The toast is the first visible sign that the server's answer has arrived.
        TestBackend.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("密码错误", ShadowToast.getTextOfLatestToast());
        assertEquals("", Api.TOKEN);
        assertNull(shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void rightPasswordKeepsTheTokenSavesTheAccountAndOpensMain() {
        LoginActivity activity = login("13800000000", "123456");
        TestBackend.waitFor(activity::isFinishing);
        assertEquals("seed-token-13800000000", Api.TOKEN);
        assertEquals(Api.TOKEN, App.getInstance().getTOKEN());
        assertEquals(Api.TOKEN, Hawk.get(ValueStoreUtil.KEY_TOKEN));
        // Expects the signed-in account to be the first user saved in the local database.
        assertEquals("13800000000", DbUtils.selectAllUser().get(0).getUsername());
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());

        // the saved account is offered on the next sign-in and fills both fields
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ListView users = again.findViewById(R.id.list_view);
        assertEquals(1, users.getAdapter().getCount());
        // Clicking the saved entry fills the mobile field and also the password stored with that
        // account.
        shadowOf(users).performItemClick(0);
        assertEquals("123456", ((EditText) again.findViewById(R.id.et_password)).getText().toString());
        assertTrue(((EditText) again.findViewById(R.id.et_mobile)).getText().toString().equals("13800000000"));
    }
}
