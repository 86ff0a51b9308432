/*
 * Shows a web page in a WebView under a toolbar, taking the URL and the title from the launching
 * Intent's "UrlKey" and "WebPageNameKey" extras. onCreate starts the load and attaches
 * QuillNewsWebClient, whose page-finished callback hides the progress bar that the layout shows
 * during loading. onBackPressed walks back through the WebView's history before leaving the
 * screen.
 */
package com.solvanor.hotelmanager.activities.draweractivities;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.solvanor.hotelmanager.R;

/**
 * Used to display the Book Table Webpage
 */
public class BookTableActivity extends AppCompatActivity {

    private WebView mWebView;
    private ProgressBar mProgressBar;
    private String url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_book_table);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        mProgressBar = findViewById(R.id.progressBar_bookTable);

        mWebView = findViewById(R.id.webView);
        // JavaScript is switched on so that script-driven pages can render.
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.loadUrl(getIntent().getStringExtra("UrlKey"));
        mWebView.setWebViewClient(new QuillNewsWebClient());

        setTitle(getIntent().getStringExtra("WebPageNameKey"));

        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
    }

    @Override
    public void onBackPressed() {
        // Back first steps through pages the WebView has visited, and the activity closes normally
        // only when there is no page to go back to.
        if(mWebView.canGoBack()){
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * An inner class which hides the progress bar once the page has loaded and stops the
     * web view from following links.
     */
    class QuillNewsWebClient extends WebViewClient {

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
            // Returning true tells the WebView the app has handled the navigation, so the tapped
            // link is neither loaded here nor handed to another app.
            return true;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            mProgressBar.setVisibility(View.GONE);
            super.onPageFinished(view, url);
        }
    }
}
