/*
 * Shows and changes a print copy count held in num. Every step is written straight to Hawk, so
 * leaving the screen needs no save step. ButterKnife.bind must run before initData, because
 * initData writes into the bound TextViews.
 */
package com.dorronor.shbbiz.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.ButterKnife;

import com.common.bleutils.ValueStoreUtil;
import com.common.utils.NumberParse;
import com.dorronor.shbbiz.R;
import com.orhanobut.hawk.Hawk;

/**
 * Lets the user set how many copies the printer produces, stored under the key the print paths
 * read (ValueStoreUtil.KEY_PRINT_COUNT, a String) so it survives restarts.
 */
public class BluPrintSetActivity extends BaseActivity {

    TextView titleName;

    TextView printerNum;
    private int num = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blu_print_set);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText("打印机设置");
        // The stored value is a String with default "1", parsed into num and shown as is.
        num = NumberParse.parseInt(Hawk.get(ValueStoreUtil.KEY_PRINT_COUNT, "1"));
        printerNum.setText(num + "");
    }

    public void onClick(View view) {
        switch (view.getId()) {
            // This id comes from the same R class the binder uses for title_back.
            case com.xiaoleida.communitybiz.R.id.title_back:
                finish();
                break;
            case R.id.printer_sub:
                // A press changes num by one and refuses to go below 1 with a toast; for example 2
                // → 1, then the next press leaves 1.
                if (num == 1) {
                    Toast.makeText(this, getString(R.string.不能再减啦), Toast.LENGTH_SHORT).show();
                } else {
                    num--;
                    // The count is saved as a String, matching the String default that initData
                    // reads.
                    Hawk.put(ValueStoreUtil.KEY_PRINT_COUNT, String.valueOf(num));
                    printerNum.setText(num + "");
                }
                break;
            case R.id.printer_add:
                // The ceiling check mirrors the floor: at 99 a press only shows a toast.
                if (num == 99) {
                    Toast.makeText(this, getString(R.string.不能再加啦), Toast.LENGTH_SHORT).show();
                } else {
                    num++;
                    Hawk.put(ValueStoreUtil.KEY_PRINT_COUNT, String.valueOf(num));
                    printerNum.setText(num + "");
                }
                break;
        }
    }
}
