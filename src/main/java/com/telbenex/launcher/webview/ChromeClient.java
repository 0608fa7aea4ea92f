package com.telbenex.launcher.webview;

import android.webkit.WebChromeClient;

/**
 * The app's WebChromeClient; pages that follow their progress extend it.
 */
public class ChromeClient extends WebChromeClient {
}
