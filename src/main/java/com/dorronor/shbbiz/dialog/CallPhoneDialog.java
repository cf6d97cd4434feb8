/*
 * Fills two rows from setPhonenum and turns each into a tap target that opens the dialer with its
 * number and then closes the dialog. The shared helper hides a row whose number is null, so
 * without a courier only the customer row shows. Cancel just dismisses.
 */
package com.dorronor.shbbiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.dorronor.shbbiz.R;

/**
 * Call the courier (when there is one) or the customer: a tap opens the dialer with the number.
 */
public class CallPhoneDialog extends Dialog {
    private final TextView tvStaffPhone;
    private final TextView tvCustomerPhone;

    public CallPhoneDialog(Context context) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_call_phone);
        tvStaffPhone = findViewById(R.id.tv_staff_phone);
        tvCustomerPhone = findViewById(R.id.tv_customer_phone);
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    public void setPhonenum(String staffPhone, String customerPhone) {
        show(tvStaffPhone, R.string.联系骑手f, staffPhone);
        show(tvCustomerPhone, R.string.联系顾客f, customerPhone);
    }

    private void show(TextView view, int label, final String phone) {
        // Visibility is reset on every call, so a reused dialog shows or hides each row according
        // to the latest numbers.
        view.setVisibility(phone == null ? View.GONE : View.VISIBLE);
        view.setText(getContext().getString(label, phone));
        view.setOnClickListener(v -> {
            // ACTION_DIAL only fills in the dialer, and the user still places the call, so no call
            // permission is needed.
            getContext().startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
            dismiss();
        });
    }
}
