/*
 * Shows one map position taken from the starting intent: the title bar gets the address title and
 * a back button that closes the screen, then the MapView is set to the intent's coordinates.
 */
package com.dorronor.shbbiz.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.utils.Utils;

import map.MapView;

/**
 * The customer's place on the map ("lat", "lng" of the order).
 */
public class ShopMapActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shop_map);
        ((TextView) findViewById(com.xiaoleida.communitybiz.R.id.title_name)).setText(R.string.收货地址);
        findViewById(com.xiaoleida.communitybiz.R.id.title_back).setOnClickListener(v -> finish());
        MapView mapView = findViewById(R.id.map_view);
        // Both coordinates arrive as String extras, so each goes through Utils.parseDouble before
        // setPosition receives latitude first and longitude second.
        mapView.setPosition(Utils.parseDouble(getIntent().getStringExtra("lat")),
                Utils.parseDouble(getIntent().getStringExtra("lng")));
    }
}
