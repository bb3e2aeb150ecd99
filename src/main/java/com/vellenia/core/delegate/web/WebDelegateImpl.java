/*
 * Shows one URL as a page. create() stores the URL in the fragment arguments, and onCreate reads
 * it back. setLayout builds a JavaScript-enabled WebView that BaseDelegate uses as the root view,
 * and onBindView loads the URL into it. onDestroy destroys the WebView after the base class has
 * unbound its views.
 */
package com.vellenia.core.delegate.web;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.vellenia.core.delegate.TianYuanDelegate;

/**
 * A page showing one URL in a WebView; links open in the same WebView.
 */
public class WebDelegateImpl extends TianYuanDelegate {

    private static final String URL = "URL";

    private String mUrl = null;
    private WebView mWebView = null;
    /**
     * The page that hosts this one. Links stay in this WebView, so it is only kept.
     */
    private TianYuanDelegate mTopDelegate = null;

    public static WebDelegateImpl create(String url) {
        final Bundle args = new Bundle();
        // Kept in the arguments rather than only in a field, so the URL is restored with the
        // fragment after re-creation.
        args.putString(URL, url);
        final WebDelegateImpl delegate = new WebDelegateImpl();
        delegate.setArguments(args);
        return delegate;
    }

    public void setTopDelegate(TianYuanDelegate delegate) {
        mTopDelegate = delegate;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        // Without arguments, mUrl stays null and onBindView loads nothing.
        if (args != null) {
            mUrl = args.getString(URL);
        }
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public Object setLayout() {
        mWebView = new WebView(getContext());
        mWebView.getSettings().setJavaScriptEnabled(true);
        mWebView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient makes clicked links load inside this WebView instead of being
        // handed to another app.
        mWebView.setWebViewClient(new WebViewClient());
        return mWebView;
    }

    @Override
    public void onBindView(@Nullable Bundle savedInstanceState, View rootView) {
        if (mUrl != null) {
            mWebView.loadUrl(mUrl);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mWebView != null) {
            mWebView.destroy();
            mWebView = null;
        }
    }
}
