/*
 * Plain AppCompatActivity with its own binding, outside BaseActivity, so no view model is created.
 * The page is loaded once in onCreate from the intent extras, and the WebView is destroyed along
 * with the screen.
 */
package com.zalrotia.adcommon.ui.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;

import com.zalrotia.adcommon.R;

import databinding.ActivityNewWebviewBinding;

/**
 * Shows a web page: the "title" extra in the title bar, the "url" extra in the WebView.
 */
public class WebViewActivity extends AppCompatActivity {

    private ActivityNewWebviewBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, R.layout.activity_new_webview);
        // A missing extra gives null, which TextView shows as empty text.
        binding.titleText.setText(getIntent().getStringExtra("title"));
        binding.back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Links open inside this view rather than in a browser.
        binding.webView.setWebViewClient(new WebViewClient());
        binding.webView.loadUrl(getIntent().getStringExtra("url"));
    }

    @Override
    protected void onDestroy() {
        // Releases the WebView when the screen closes, before the activity's own teardown.
        binding.webView.destroy();
        super.onDestroy();
    }
}
