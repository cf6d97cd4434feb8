/*
 * Shows a full-width dialog with a single non-cyclic wheel over a caller-supplied list of strings
 * and reports the chosen entry on confirm. The caller must pass a non-empty list to setOptions
 * before the dialog is first shown, because initView, run from onCreate, builds the adapter from
 * it and preselects index 0. selectItem follows the wheel and is handed to the OnConfirmListener
 * when confirm is pressed. Either button dismisses the dialog.
 */
package com.dorronor.shbbiz.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.bigkoo.pickerview.adapter.ArrayWheelAdapter;
import com.bigkoo.pickerview.lib.WheelView;
import com.dorronor.shbbiz.R;

import java.util.ArrayList;

public class UnitSelectDialog extends Dialog {
    private static final String TAG = UnitSelectDialog.class.getSimpleName();
    TextView tvName;
    View divider1;
    View divider2;
    TextView tvCancel;
    TextView tvConfirm;
    WheelView wvOption;
    /**
     * The wheel's adapter is built over this list as supplied.
     */
    private ArrayList<String> options;
    private String selectItem;
    OnConfirmListener onConfirmListener;


    public void setOnConfirmListener(OnConfirmListener onConfirmListener) {
        this.onConfirmListener = onConfirmListener;
    }

    public UnitSelectDialog(Context context) {
        this(context, 0);
    }

    public UnitSelectDialog(Context context, int themeResId) {
        super(context, R.style.custom_dialog2);
    }

    public void setOptions(ArrayList<String> options) {
        // Takes effect only before onCreate, since initView is the only place that reads the list
        // into an adapter.
        this.options = options;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_unit_select_layout);
        Window window = getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(lp);
        ButterKnife.bind(this);
        initView();
    }

    private void initView() {
        ArrayWheelAdapter<String> arrayWheelAdapter = new ArrayWheelAdapter<>(options);
        wvOption.setAdapter(arrayWheelAdapter);
        wvOption.setCyclic(false);
        wvOption.setOnItemSelectedListener(index -> {
            selectItem = (String) arrayWheelAdapter.getItem(index);
            Log.e(TAG, "initView: " + selectItem);
        });
        // selectItem is set directly so that confirming without scrolling reports options.get(0).
        // An empty list makes get(0) throw an IndexOutOfBoundsException.
        wvOption.setCurrentItem(0);
        selectItem = options.get(0);
    }

    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_cancel:
                dismiss();
                break;
            case R.id.tv_confirm:
                // Without a listener, confirm behaves like cancel and only dismisses.
                if (onConfirmListener != null) {
                    onConfirmListener.onConfirm(selectItem);
                }
                dismiss();
                break;
        }
    }

    public interface OnConfirmListener {
        void onConfirm(String unit);
    }
}
