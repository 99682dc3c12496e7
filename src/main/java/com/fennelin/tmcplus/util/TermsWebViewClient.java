/*
 * Forwards WebView page start and finish events to a TermsWebViewCallback and keeps every link
 * that is followed inside the same WebView.
 */
package com.fennelin.tmcplus.util;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class TermsWebViewClient extends WebViewClient
{
    private TermsWebViewCallback listener;

    public TermsWebViewClient(TermsWebViewCallback callback) {
        listener = callback;
    }

    @Override
    public final void onPageFinished(WebView view, String url)
    {
        super.onPageFinished(view, url);
        listener.onPageLoadFinished();
    }
    @Override
    public final void onPageStarted(WebView view, String url, Bitmap favicon) {
        super.onPageStarted(view, url, favicon);
        listener.onPageLoadStarted();
    }

    @Override
    public final boolean shouldOverrideUrlLoading(WebView view, String url) {
        // Every URL is loaded in this view and true is returned, so the WebView itself never
        // handles the navigation and no link opens elsewhere.
        view.loadUrl(url);
        return true;
    }

    public interface TermsWebViewCallback
    {
        void onPageLoadStarted();

        void onPageLoadFinished();
    }

}
