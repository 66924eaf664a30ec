/*
 * Screen that loads, in its WebView, the address passed as the "type" string extra.
 */
package com.vellalia.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.mellazo.xxdyfz.R;

/**
 * Shows the url given in the extra "type".
 */
public class WebViewActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.leyo_url_webview);
        WebView webView = findViewById(R.id.webview);
        // This single call is all it loads; no client or settings are set on the view.
        webView.loadUrl(getIntent().getStringExtra("type"));
    }
}
