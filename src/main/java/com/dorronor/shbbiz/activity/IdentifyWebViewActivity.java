/*
 * Loads one page, passed in by the caller, into a WebView inside this screen with JavaScript
 * turned on. The back button in the title bar closes the screen.
 */
package com.dorronor.shbbiz.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.dorronor.shbbiz.R;

/**
 * Shows the web page named by the "url" extra.
 */
public class IdentifyWebViewActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_identify_web_view);
        findViewById(R.id.title_back).setOnClickListener(v -> finish());
        WebView webView = findViewById(R.id.web_view);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        String url = getIntent().getStringExtra("url");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
