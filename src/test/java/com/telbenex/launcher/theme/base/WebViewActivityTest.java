/*
 * Tests WebViewActivity, which takes a title and a URL as intent extras. The title bar shows the
 * text plus a back control, and a null title hides the bar. Robolectric loads no real pages, so
 * the tests call the activity's WebViewClient and WebChromeClient by hand through ShadowWebView to
 * drive the progress bar and the error page. Back steps through the web history first and finishes
 * the activity only when there is none left.
 */
package com.telbenex.launcher.theme.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowWebView;

@RunWith(RobolectricTestRunner.class)
public class WebViewActivityTest {

    private static final String URL = "http://localhost:8080/help";

    /**
     * Builds the activity through setup() with both extras. Passing null for the title selects the
     * layout with no title bar.
     */
    private static WebViewActivity open(String title) {
        Intent intent = new Intent().putExtra(WebViewActivity.TITLE, title).putExtra(WebViewActivity.URL, URL);
        return Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
    }

    @Test
    public void titledPageLoadsWithProgressAndClosesFromTitleBack() {
        WebViewActivity activity = open("Help");
        ViewGroup title = (ViewGroup) activity.findViewById(R.id.k_title);
        // Child 1 of the title bar holds the text, and child 0 is the back control clicked further
        // down.
        assertEquals("Help", ((TextView) title.getChildAt(1)).getText().toString());
        WebView webView = (WebView) activity.findViewById(R.id.search_webview);
        ShadowWebView shadow = shadowOf(webView);
        assertEquals(URL, shadow.getLastLoadedUrl());

        ProgressBar progress = (ProgressBar) activity.findViewById(R.id.search_browser_progress);
        // The callbacks go to the clients the activity installed on the web view. Progress 60 is
        // passed on to the bar, which stays visible until the page finishes.
        shadow.getWebViewClient().onPageStarted(webView, URL, null);
        shadow.getWebChromeClient().onProgressChanged(webView, 60);
        assertEquals(60, progress.getProgress());
        assertEquals(View.VISIBLE, progress.getVisibility());
        shadow.getWebViewClient().onPageFinished(webView, URL);
        assertEquals(View.GONE, progress.getVisibility());

        title.getChildAt(0).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void untitledPageErrorRefreshAndHistoryBack() {
        WebViewActivity activity = open(null);
        assertEquals(View.GONE, activity.findViewById(R.id.k_title).getVisibility());
        WebView webView = (WebView) activity.findViewById(R.id.search_webview);
        ShadowWebView shadow = shadowOf(webView);
        View errorPage = activity.findViewById(R.id.search_webview_error_page);

        // After a load error the error page takes the web view's place.
        shadow.getWebViewClient().onReceivedError(webView, -2, "unreachable", URL);
        assertEquals(View.VISIBLE, errorPage.getVisibility());
        assertEquals(View.GONE, webView.getVisibility());
        // Refresh swaps the two views back and reloads exactly once.
        activity.findViewById(R.id.refresh_button).performClick();
        assertEquals(View.GONE, errorPage.getVisibility());
        assertEquals(View.VISIBLE, webView.getVisibility());
        assertEquals(1, shadow.getReloadInvocations());

        // While the web view has history, back goes back a page and the activity stays open. Once
        // there is no history, back finishes the activity.
        shadow.setCanGoBack(true);
        activity.onBackPressed();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(activity.isFinishing());
        shadow.setCanGoBack(false);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
