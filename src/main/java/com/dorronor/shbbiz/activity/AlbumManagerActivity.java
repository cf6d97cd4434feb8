/*
 * Album management screen with a title, a back view that closes it, and two entries that open
 * EviAlbumActivity with a "type" extra of "1" or "2".
 */
package com.dorronor.shbbiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.dorronor.shbbiz.R;

public class AlbumManagerActivity extends BaseActivity {
    TextView titleName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ablum);
        ButterKnife.bind(this);
        initData();
    }

    private void initData() {
        titleName.setText(R.string.相册管理);

    }

    /**
     * One Intent is built per click but only the album cases use it; the back case ignores it, and
     * ids not listed do nothing.
     */
    public void onClick(View view) {//相册管理
        Intent intent = new Intent();
        switch (view.getId()) {
            case com.xiaoleida.communitybiz.R.id.title_back:
                finish();
                break;
            // Both album entries open the same screen; only the "type" extra differs.
            case R.id.ll_evi_album:
                intent.setClass(this, EviAlbumActivity.class);
                intent.putExtra("type", "1");
                startActivity(intent);

                break;
            case R.id.ll_product_album:
                intent.setClass(this, EviAlbumActivity.class);
                intent.putExtra("type", "2");
                startActivity(intent);
                break;
        }
    }

}
