/*
 * Builds a bottom-anchored dialog by hand: a bar with cancel and OK buttons sits above three
 * side-by-side NumberPicker wheels. setPicker stores up to three nested lists and fills the wheels
 * from the first one down. With linkage on, turning wheel one refills wheels two and three, and
 * turning wheel two refills wheel three, each reset to position 0. OK closes the dialog and
 * reports the three positions only when a non-empty first list was set.
 */
package com.dorronor.shbbiz.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import com.dorronor.shbbiz.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A bottom dialog with up to three cascading wheels; with linkage the second and third wheels list
 * the entries under the first and second wheels' choices. OK reports the three positions.
 */
public class OptionsPickerView {

    public interface OnOptionsSelectListener {
        void onOptionsSelect(int options1, int options2, int options3);
    }

    private final Dialog dialog;
    private final NumberPicker picker1;
    private final NumberPicker picker2;
    private final NumberPicker picker3;
    private ArrayList<String> items1;
    private ArrayList<ArrayList<String>> items2;
    private ArrayList<ArrayList<ArrayList<String>>> items3;
    private boolean linkage;
    private boolean cyclic;
    private OnOptionsSelectListener listener;

    public OptionsPickerView(Context context) {
        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setOrientation(LinearLayout.HORIZONTAL);
        picker1 = newPicker(context, wheels);
        picker2 = newPicker(context, wheels);
        picker3 = newPicker(context, wheels);
        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        Button cancel = new Button(context);
        cancel.setText(R.string.取消);
        cancel.setOnClickListener(v -> dialog.dismiss());
        Button ok = new Button(context);
        ok.setText(R.string.确定);
        ok.setOnClickListener(v -> {
            dialog.dismiss();
            // Positions are reported even for wheels that show only the blank filler, so a missing
            // level arrives as 0.
            if (listener != null && items1 != null && !items1.isEmpty()) {
                listener.onOptionsSelect(picker1.getValue(), picker2.getValue(), picker3.getValue());
            }
        });
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(ok, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(bar);
        root.addView(wheels);
        picker1.setOnValueChangedListener((p, oldVal, newVal) -> {
            if (linkage) {
                fillSecond(newVal);
            }
        });
        picker2.setOnValueChangedListener((p, oldVal, newVal) -> {
            if (linkage) {
                fillThird(picker1.getValue(), newVal);
            }
        });
        dialog.setContentView(root);
        Window window = dialog.getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private static NumberPicker newPicker(Context context, LinearLayout parent) {
        NumberPicker picker = new NumberPicker(context);
        // Blocks focus on the picker's inner text field so the wheel cannot be typed into.
        picker.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
        parent.addView(picker, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    public void setPicker(ArrayList<String> options1, ArrayList<ArrayList<String>> options2,
                          ArrayList<ArrayList<ArrayList<String>>> options3, boolean linkage) {
        this.items1 = options1;
        this.items2 = options2;
        this.items3 = options3;
        this.linkage = linkage;
        setValues(picker1, options1);
        // Filling from index 0 sets the second wheel and, through fillSecond, the third.
        fillSecond(0);
    }

    private void fillSecond(int index1) {
        // Without linkage the second wheel always shows items2's first list and the third always
        // shows items3's first-of-first, whatever the first wheel holds.
        setValues(picker2, at(items2, linkage ? index1 : 0));
        fillThird(index1, 0);
    }

    private void fillThird(int index1, int index2) {
        // With linkage, wheel one at 1 and wheel two at 2 give items3.get(1).get(2); a missing
        // level at either step leaves one blank entry.
        setValues(picker3, at(at(items3, linkage ? index1 : 0), linkage ? index2 : 0));
    }

    private static <T> T at(List<T> list, int index) {
        // Gives null for a null list or for an index past its end, which setValues turns into a
        // single blank entry.
        return list != null && index < list.size() ? list.get(index) : null;
    }

    /** Shows the names, or one blank entry when there are none. */
    private void setValues(NumberPicker picker, List<String> values) {
        String[] names = values == null || values.isEmpty() ? new String[]{""} : values.toArray(new String[0]);
        // Clearing the old names first keeps the range and the displayed array from disagreeing
        // while they change, for example max 4 set while a 2-entry array is still shown.
        picker.setDisplayedValues(null);
        picker.setMinValue(0);
        picker.setMaxValue(names.length - 1);
        picker.setDisplayedValues(names);
        picker.setValue(0);
        // Reapplied after every refill so the wheel keeps the setCyclic choice.
        picker.setWrapSelectorWheel(cyclic);
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
        // The flag is stored for later refills and also applied to the current wheels, so this can
        // be called before or after setPicker.
        picker1.setWrapSelectorWheel(cyclic);
        picker2.setWrapSelectorWheel(cyclic);
        picker3.setWrapSelectorWheel(cyclic);
    }

    public void show() {
        dialog.show();
    }

    public void setOnoptionsSelectListener(OnOptionsSelectListener listener) {
        this.listener = listener;
    }
}
