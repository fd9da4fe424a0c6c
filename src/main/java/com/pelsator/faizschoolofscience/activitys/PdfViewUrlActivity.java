/*
 * Shows the URL passed in the pdfUrl extra in a WebView that is the activity's only content.
 */
package com.pelsator.faizschoolofscience.activitys;

import android.os.Bundle;
import android.webkit.WebView;

public class PdfViewUrlActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("pdfUrl"));
    }
}
