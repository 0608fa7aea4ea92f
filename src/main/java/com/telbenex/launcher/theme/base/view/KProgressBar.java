package com.telbenex.launcher.theme.base.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.widget.ProgressBar;

/**
 * A page's load progress: shown from 0 while a page loads, hidden when it has loaded or failed.
 */
public class KProgressBar extends ProgressBar {

    public KProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * A new load, of url or, when null, of the current page again.
     */
    public void setUrl(String url) {
        setProgress(0);
        setVisibility(VISIBLE);
    }

    public void setProgress(WebView view, int progress) {
        setProgress(progress);
        setVisibility(progress < getMax() ? VISIBLE : GONE);
    }

    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        setVisibility(VISIBLE);
    }

    public void onPageFinished(WebView view, String url) {
        setProgress(getMax());
        setVisibility(GONE);
    }

    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        setVisibility(GONE);
    }
}
