package com.dorronor.shbbiz.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.dorronor.shbbiz.R;
import com.dorronor.shbbiz.fragment.OrderListFragment;
import com.dorronor.shbbiz.fragment.OrderMangerFragment;
import com.dorronor.shbbiz.fragment.ShopManagerFragment;
import com.dorronor.shbbiz.model.Api;
import com.dorronor.shbbiz.utils.AidlPrintUtils;
import com.dorronor.shbbiz.utils.Utils;
import com.zj.btsdk.BluetoothService;

/**
 * The launcher. A user without a token is sent to sign in; otherwise the Bluetooth printer
 * service and the device printer are set up for the print paths, and three tabs are shown one at
 * a time: the order manager, the order list and the shop (each added when first shown, then
 * hidden and shown). A push's "type" (1 new order, 2 reminder, 3 refund) opens the order manager
 * at its page.
 */
public class MainActivity extends BaseActivity {
    public static MainActivity instance;
    /**
     * Push type n opens order-manager page PUSH_PAGES[n - 1]; type 2, a reminder, opens page 3.
     */
    private static final int[] PUSH_PAGES = {0, 3, 4};
    private BluetoothService service;
    private final Fragment[] tabs = new Fragment[3];
    private TextView[] tabViews;
    /**
     * -1 means no page is waiting for onResume.
     */
    private int pushPage = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Finishing inside onCreate skips onStart and onResume, so onResume never meets an empty
        // tabs[0].
        if (TextUtils.isEmpty(Api.TOKEN)) {
            Utils.goLogin(this);
            finish();
            return;
        }
        // instance is set only after the token check, so a finished launch never becomes the
        // instance.
        instance = this;
        setContentView(R.layout.activity_main);
        service = new BluetoothService(this, new Handler());
        AidlPrintUtils.connectAidl(this);
        tabViews = new TextView[]{findViewById(R.id.tab_order_manager), findViewById(R.id.tab_order_list),
                findViewById(R.id.tab_shop)};
        for (int i = 0; i < tabViews.length; i++) {
            final int index = i;
            tabViews[i].setOnClickListener(v -> showTab(index));
        }
        showTab(0);
        openPushPage(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent keeps getIntent in step with the latest push.
        setIntent(intent);
        openPushPage(intent);
    }

    private void openPushPage(Intent intent) {
        int type = intent.getIntExtra("type", 0);
        // A missing type (0) or one above 3 leaves the current tab as it is.
        if (type >= 1 && type <= PUSH_PAGES.length) {
            // The manager tab is shown first so tabs[0] exists when onResume reads it.
            showTab(0);
            pushPage = PUSH_PAGES[type - 1];
        }
    }

    /** The order manager's pages exist once its view is created (onStart), so the page is set here. */
    @Override
    protected void onResume() {
        super.onResume();
        OrderMangerFragment orders = (OrderMangerFragment) tabs[0];
        // Until the fragment's pager exists, pushPage is kept and tried again on the next
        // onResume.
        if (pushPage >= 0 && orders.getViewPage() != null) {
            orders.getViewPage().setCurrentItem(pushPage, false);
            orders.checked(pushPage);
            pushPage = -1;
        }
    }

    private void showTab(int index) {
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        for (int i = 0; i < tabs.length; i++) {
            if (i != index && tabs[i] != null) {
                transaction.hide(tabs[i]);
            }
            tabViews[i].setTextColor(getResources().getColor(i == index ? R.color.color_00A6F0 : R.color.text_gray));
        }
        if (tabs[index] == null) {
            tabs[index] = index == 0 ? new OrderMangerFragment() : index == 1 ? new OrderListFragment() : new ShopManagerFragment();
            transaction.add(R.id.main_content, tabs[index]);
        } else {
            transaction.show(tabs[index]);
        }
        // commitNow applies the change before returning, so a second showTab in the same pass sees
        // the fragment already added.
        transaction.commitNow();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // A newer MainActivity may already have replaced instance; only our own reference is
        // cleared.
        if (instance == this) {
            instance = null;
        }
    }

    public BluetoothService getService() {
        return service;
    }
}
