/*
 * Shows short toasts. The two show overloads pass a text or a string resource straight to
 * Toast.makeText with the caller's context. showToastWithImg instead builds its own view from the
 * context that App.getInstance().getContext() returns: a padded vertical stack with an icon over
 * white text, on a rounded translucent black background, centred on screen.
 */
package com.dorronor.shbbiz.utils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.biz.httputils.App;

/**
 * Short toasts; showToastWithImg shows an icon above the text in the middle of the screen.
 */
public class ToastUtil {

    public static void show(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public static void show(Context context, int stringRes) {
        Toast.makeText(context, stringRes, Toast.LENGTH_SHORT).show();
    }

    public static void showToastWithImg(String message, int imageRes) {
        Context context = App.getInstance().getContext();
        float density = context.getResources().getDisplayMetrics().density;
        // 16 dp of padding converted to pixels: at density 2.0 that is 32 px, and the text gets
        // half of it, 16 px, as its gap above the icon.
        int pad = (int) (16 * density);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER);
        layout.setPadding(pad, pad, pad, pad);
        GradientDrawable background = new GradientDrawable();
        // ARGB colour with alpha 0xcc out of 0xff, so black at about 80% opacity.
        background.setColor(0xcc000000);
        background.setCornerRadius(8 * density);
        layout.setBackground(background);
        ImageView image = new ImageView(context);
        image.setImageResource(imageRes);
        layout.addView(image);
        TextView text = new TextView(context);
        text.setText(message);
        text.setTextColor(Color.WHITE);
        text.setPadding(0, pad / 2, 0, 0);
        layout.addView(text);
        // The toast is built with setView rather than makeText, so its duration and gravity are
        // set by hand below.
        Toast toast = new Toast(context);
        toast.setView(layout);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_SHORT);
        toast.show();
    }
}
