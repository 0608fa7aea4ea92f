/*
 * Shows one web page in a WebView, taking the address and an optional title from the launching
 * intent. onCreate sets up the title bar, progress bar and web view in that order, because the web
 * view callbacks forward page start, finish, errors and progress to the progress bar. A load error
 * hides the web view behind an error page whose refresh button brings it back and reloads. Back
 * steps through history, then may load a stored back address once before closing. The last started
 * address is kept in a static field for getCurrentUrl and cleared when the activity is destroyed.
 */
package com.telbenex.launcher.theme.base;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.net.http.SslError;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.SslErrorHandler;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.FrameLayout;

import com.telbenex.launcher.webview.ChromeClient;
import com.telbenex.launcher.theme.base.view.KProgressBar;
import com.telbenex.launcher.theme.base.view.KTitle;

import java.io.File;

public class WebViewActivity extends Activity implements KTitle.OnBackListener{
    public static final String TITLE = "title";
    public static final String URL = "url";
    public static final String FROM_NEWS = "from_news";
    public static final String TAG_FROM = "tag_from";
    private final static String REASON = "reason";
    private final static String HOMEKEY = "homekey";
    public static final String FROM_NOTIFICATION = "from_notification";
    public static final String CHECK_SSL = "check_ssl";

    private FrameLayout frameLayout;

    /**
     * Passes each progress update to the progress bar before calling the base client, skipping the
     * bar when it is null.
     */
    private class ProgressChromeClient extends ChromeClient {
        @Override
        public void onProgressChanged (WebView view, int newProgress) {
            if (progressBar != null) {
                progressBar.setProgress(view, newProgress);
            }
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
        }

    }

    private WebView webView;
    private KProgressBar progressBar;
    private KTitle titleBar;
    private String pageTitle;
    private boolean fromNotification = false;
    private boolean checkSsl = true;
    private HomeKeyReceiver homeKeyReceiver;

    /**
     * Starts non-null so onBackPressed can call equals on it before any page has started.
     */
    private String currentPageUrl = "";
    /**
     * Static, so one value is shared by all instances and outlives a single activity;
     * releaseWebView sets it back to null.
     */
    private static String currentUrl;
    /**
     * Time in milliseconds when the last page finished; 0 means no finished page is being timed.
     */
    private long pageFinishTime = 0;
    private View errorPage;

    /**
     * The web view is taken out of its parent before destroy so the layout no longer holds it.
     */
    private void releaseWebView() {
        if (webView != null) {
            frameLayout.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
        }
        homeKeyReceiver = null;
        currentUrl = null;
    }

    class HomeKeyReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if(action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra(REASON);
                if (HOMEKEY.equals(reason)) {
                    // homekey pressed
                }
            }
        }
    }
    private IntentFilter closeFilter;
    private void reportPageTime() {
        if (pageFinishTime != 0) {
            long pageVisibleTime = (System.currentTimeMillis() - pageFinishTime) / 1000;
            pageFinishTime = 0;
        }
    }

    /**
     * Swaps the error page back for the web view before reloading, reversing what onReceivedError
     * did.
     */
    private void reloadPage() {
        errorPage.setVisibility(View.GONE);
        webView.setVisibility(View.VISIBLE);
        progressBar.setUrl(null);
        webView.reload();
    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * Set by onReceivedError and cleared when the next page starts.
     */
    private boolean errorOccurred = false;
    /**
     * Looks views up in the layout set in onCreate, so setContentView must have run first.
     */
    private void initWebView() {
        frameLayout = findViewById(R.id.search_frame_layout);
        webView = findViewById(R.id.search_webview);

        errorPage = findViewById(R.id.search_webview_error_page);
        Button refreshButton = errorPage.findViewById(R.id.refresh_button);
        if (refreshButton != null) {
            refreshButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    reloadPage();
                }
            });
        }


        // Downloads are handed to the system as an ACTION_VIEW intent; any failure to start it,
        // such as no app able to handle it, is caught so the page stays open.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                try {
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        // Settings are applied before the clients are attached and before any load.
        initWebSettings();
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                pageFinishTime = System.currentTimeMillis();
                progressBar.onPageFinished(view, url);
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                currentPageUrl = url;
                currentUrl = url;
                progressBar.onPageStarted(view, url, favicon);
                // reset error flag when page started also
                errorOccurred = false;
            }

            // Returning false lets the web view load every link itself instead of handing it to
            // another app.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return false;
            }

            // Clearing the body through a javascript: URL first means no content from the failed
            // page is left in the web view when it is shown again.
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                // stop loading and clear data
                view.loadUrl("javascript:document.body.innerHTML=\"\"");
                view.stopLoading();
                progressBar.onReceivedError(view, errorCode, description, failingUrl);
                errorPage.setVisibility(View.VISIBLE);
                webView.setVisibility(View.GONE);
                errorOccurred = true;
            }

            @Override
            public void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError sslError) {
            }
        });

        webView.setWebChromeClient(new ProgressChromeClient());
    }


    @Override
    public void onBack() {
        closePage();
    }

    /**
     * The back listener is registered only when a title is given; without a title the bar is
     * hidden and cannot be tapped.
     */
    private void initTitleBar() {
        titleBar = findViewById(R.id.k_title);
        String title = getIntent().getStringExtra(TITLE);
        if (!TextUtils.isEmpty(title)) {
            titleBar.setTitle(title);
            titleBar.setonBackListener(this);
        }else {
            titleBar.setVisibility(View.GONE);
        }
    }


    private void initWebSettings() {
        // Of the two setHorizontalScrollbarOverlay calls, the later one with false is the one that
        // holds.
        webView.setHorizontalScrollbarOverlay(true);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setDomStorageEnabled(true);
        // Pinch zoom stays on while setDisplayZoomControls(false) below hides the on-screen zoom
        // buttons.
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(true);

        webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);

        webSettings.setUseWideViewPort(true); //设置此属性，可任意比例缩放。大视图模式
        webSettings.setLoadWithOverviewMode(true); //和setUseWideViewPort(true)一起解决网页自适应问题
        webSettings.setDatabaseEnabled(true);
        webSettings.setDomStorageEnabled(true);//开启本地DOM存储
        webSettings.setDisplayZoomControls(false);

        // Before API 17 page script could reach Java through reflection on an exposed object.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.addJavascriptInterface(new Object(), "AndroidWebview");
        }

        // setDatabasePath only has an effect before KitKat; later versions place the database
        // themselves.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT) {
            webSettings.setDatabasePath(getCacheDir()+"/databases");
        }
        // disable file access from window.XMLHttpRequest
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.JELLY_BEAN) {
            webSettings.setAllowFileAccessFromFileURLs(false);
            webSettings.setAllowUniversalAccessFromFileURLs(false);
        }

        // set location database path
        File filesDir = getFilesDir();
        // The geolocation path is set only when the files directory exists.
        if (filesDir != null && filesDir.exists()) {
            webSettings.setGeolocationDatabasePath(filesDir.getAbsolutePath());
        }
    }

    /**
     * Set once back has loaded backUrl; the next back press closes the page if that address is
     * then the current one.
     */
    private boolean backToUrlPending = false;
    @Override
    public void onBackPressed() {
        // Example with empty history and backUrl "X": the first back loads X and sets the flag;
        // once X has started, currentPageUrl equals X, so the next back clears backUrl and closes.
        if (backToUrlPending && currentPageUrl.equals(backUrl)) {
            backToUrlPending = false;
            backUrl = null;
            closePage();
            return;
        }

        if (webView != null && webView.canGoBack()) {
            webView.goBack();
        } else if (!TextUtils.isEmpty(backUrl)) {
            // pressed back, reset to specified url
            webView.loadUrl(backUrl);
            backToUrlPending = true;
        } else {
            closePage();
        }
    }

    /**
     * Returns null before any page has started and after an instance has been destroyed.
     */
    public static String getCurrentUrl() {
        return currentUrl;
    }

    /**
     * A null address, such as from an intent without the "url" extra, loads nothing and leaves the
     * progress bar untouched.
     */
    private void loadUrl(String url) {
        if (url == null) {
            return;
        }

        progressBar.setUrl(url);
        webView.loadUrl(url);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.common_webview_activity);

        initTitleBar();
        initProgressBar();
        initWebView();

        homeKeyReceiver=new HomeKeyReceiver();
        closeFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        String url = getIntent().getStringExtra(URL);
        fromNotification = getIntent().getBooleanExtra(FROM_NOTIFICATION, false);
        checkSsl = getIntent().getBooleanExtra(CHECK_SSL, true);

        loadUrl(url);
    }

    private void initProgressBar() {
        progressBar = findViewById(R.id.search_browser_progress);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The web view is released after the base class has handled destruction.
        releaseWebView();
    }

    /**
     * The web view is paused with the activity, and resumed again in onResume.
     */
    @Override
    protected void onPause() {
        super.onPause();
        reportPageTime();
        webView.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (pageFinishTime != 0) {
            pageFinishTime = System.currentTimeMillis();
        }
        webView.onResume();
    }

    @Override
    protected void onStop() {
        super.onStop();
    }


    /**
     * Both the title bar's back arrow and the final back press end here: loading stops, then the
     * activity finishes.
     */
    private void closePage() {
        closePage = true;
        webView.stopLoading();
        finish();
    }

    /**
     * Until setBackUrl supplies an address, back has nothing to fall back to and closes once
     * history runs out.
     */
    private String backUrl = "";
    public void setBackUrl(String url) {
        this.backUrl = url;
    }

    private boolean closePage = false;

}
