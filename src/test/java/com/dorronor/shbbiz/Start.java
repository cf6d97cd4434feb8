package com.dorronor.shbbiz;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dorronor.shbbiz.activity.LoginActivity;
import com.dorronor.shbbiz.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import woyou.aidlservice.jiuiv5.PrinterService;

/**
 * The README's start command (mvn -B -Pstart test): the backend stand-in on 127.0.0.1, the app
 * pointed at it, the launcher started as a device starts it, signed in with the seeded account
 * when it asks, then what the main screen shows is printed and drawn to target/main-screen.png.
 * The host's part only; nothing is checked here.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
    /**
     * The path is relative to the working directory.
     */
    static final File SCREEN = new File("target/main-screen.png");

    @Test
    public void run() throws Exception {
        TestBackend.restart();
        devicePrinter();
        MainActivity main = launch();
        System.out.println("Main screen:\n" + describe(main.getWindow().getDecorView()));
        System.out.println("Drawn to " + SCREEN.getAbsolutePath());
    }

    /** Plays the device printer: its stand-in answers the hidden intent that AidlPrintUtils binds. */
    static void devicePrinter() {
        // PrinterService's binder is registered for exactly this intent, so binding to it succeeds
        // without a device.
        Intent hidden = new Intent().setPackage("").setAction("");
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(hidden,
                new ComponentName(RuntimeEnvironment.getApplication(), PrinterService.class),
                Robolectric.setupService(PrinterService.class).onBind(hidden));
    }

    /** Launches the app, signing in with the seeded account if it asks; returns the main screen. */
    static MainActivity launch() throws IOException {
        // The app's own launch intent, as a device launcher would send it.
        Intent launcher = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        MainActivity main = Robolectric.buildActivity(MainActivity.class, launcher).setup().get();
        // MainActivity finishing straight away means there was no saved sign-in and LoginActivity
        // was started.
        if (main.isFinishing()) {
            LoginActivity login = Ui.next(main, LoginActivity.class);
            ((EditText) login.findViewById(R.id.et_mobile)).setText("13800000000");
            ((EditText) login.findViewById(R.id.et_password)).setText("123456");
            login.findViewById(R.id.bt_commit).performClick();
            TestBackend.waitFor(login::isFinishing);
            main = Ui.next(login, MainActivity.class);
        }
        MainActivity shown = main;
        // Waits for the figures to load before drawing, so the picture doesn't show the initial
        // "0".
        TestBackend.waitFor(() -> !"0".equals(((TextView) shown.findViewById(R.id.tv_receive_num)).getText().toString()));
        draw(main);
        return main;
    }

    private static void draw(Activity activity) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because createBitmap throws on a zero width or
        // height.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // Creates target when it is missing.
        SCREEN.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(SCREEN)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    /** The texts on screen, one line each. */
    static String describe(View root) {
        StringBuilder out = new StringBuilder();
        for (TextView view : Ui.find(root, TextView.class)) {
            // Only texts that are visible and non-empty are listed, in the order Ui.find returns
            // them.
            if (view.isShown() && view.getText().length() > 0) {
                out.append("  ").append(view.getText()).append('\n');
            }
        }
        return out.toString();
    }
}
