/*
 * Shows the completed orders of one day. The "date" extra becomes the title and is handed on as
 * the "date" argument of a SearchCompletedFragment placed in fl_content.
 */
package com.dorronor.shbbiz.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.fragment.SearchCompletedFragment;

/**
 * The completed orders of the day picked on the order list ("date", "yyyy-M-d").
 */
public class OrderDateSearch extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_date_search);
        String date = getIntent().getStringExtra("date");
        ((TextView) findViewById(com.xiaoleida.communitybiz.R.id.title_name)).setText(date);
        findViewById(com.xiaoleida.communitybiz.R.id.title_back).setOnClickListener(v -> finish());
        // On recreation the fragment manager restores the fragment together with its arguments.
        // Adding it only on a fresh start avoids stacking a second copy.
        if (savedInstanceState == null) {
            SearchCompletedFragment fragment = new SearchCompletedFragment();
            Bundle args = new Bundle();
            args.putString("date", date);
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fl_content, fragment).commit();
        }
    }
}
