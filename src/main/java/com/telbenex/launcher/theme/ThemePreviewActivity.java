/*
 * Shows the theme's detail page. When Apply is tapped and the agreement check passes, it sends a
 * home-screen intent carrying this package's name and logs a stats event. onCreate reads the ad
 * url from the ad_new.json asset, then builds a PreviewHelper that fills the detail page and may
 * show the agreement overlay; onResume forwards to that helper. The package-private getters and
 * checks expose the layout, region, network, assets, settings and device class to code in the same
 * package.
 */
package com.telbenex.launcher.theme;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.telbenex.base.theme.ThemeKeys;
import com.telbenex.base.util.DeviceMemoryUtils;
import com.telbenex.base.util.SettingUtils;
import com.telbenex.launcher.common.util.PrivacyUtils;
import com.telbenex.launcher.theme.base.R;
import com.telbenex.launcher.theme.base.ThemeConstants;
import com.telbenex.launcher.theme.base.stats.StatsReporter;
import com.telbenex.launcher.theme.base.view.ThemeDetail;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Scanner;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The launcher activity: shows the theme and, on Apply, hands it to the home screen.
 */
public class ThemePreviewActivity extends Activity {

    private static final String AD_REMOVED_KEY = "ad_removed";
    private static final String AD_ASSET = "ad_new.json";

    /**
     * The url of the shipped ad config; null without it.
     */
    String adUrl;

    private ViewGroup rootLayout;
    private ThemeDetail themeDetail;
    private ThemeLaunchHelper helper;

    /**
     * Supplies the preview list by looking up drawable resources by name in this package.
     */
    private static class PreviewHelper extends ThemeLaunchHelper {

        PreviewHelper(ThemePreviewActivity activity) {
            super(activity);
        }

        /**
         * The drawables preview_1, preview_2, ... up to the first missing one.
         */
        @Override
        public List<Drawable> getPreviewDrawables() {
            List<Drawable> drawables = new ArrayList<Drawable>();
            Resources res = activity.getResources();
            // Names are tried from 1 upward, and getIdentifier returns 0 for a missing name. With
            // preview_1 and preview_2 but no preview_3, the list has two entries. A gap at
            // preview_2 stops the scan even if preview_3 exists.
            for (int i = 1; ; i++) {
                int id = res.getIdentifier("preview_" + i, "drawable", activity.getPackageName());
                if (id == 0) {
                    return drawables;
                }
                drawables.add(res.getDrawable(id, null));
            }
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_theme_preview);
        rootLayout = findViewById(R.id.root_layout);
        themeDetail = findViewById(R.id.theme_detail);
        // adUrl is already set by the time the helper is created and called below.
        adUrl = readAdUrl();
        findViewById(R.id.theme_apply).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                applyTheme();
            }
        });

        helper = new PreviewHelper(this);
        helper.fillDetailInfo();
        // fillDetailInfo runs first, so the page content is in place before any agreement overlay
        // is considered.
        helper.showProtocolIfNeeded();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // helper is assigned in onCreate, which always precedes onResume, so it is non-null here.
        helper.onResume();
    }

    private void applyTheme() {
        // A false result stops Apply entirely: no intent is sent and no stats event is logged.
        if (!helper.checkAgreementRequired()) {
            return;
        }
        // ACTION_MAIN with CATEGORY_HOME resolves to the device's home app, or lets the user pick
        // one if several exist.
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.putExtra(ThemeConstants.PACKAGE_NAME_KEY, getPackageName());
        startActivity(intent);
        StatsReporter.report(true, ThemeKeys.BEAUTIFY_THEME_SET);
    }

    private String readAdUrl() {
        try {
            InputStream in = getAssets().open(AD_ASSET);
            // The \A delimiter matches only at the start of input, so next() returns the whole
            // stream as one token.
            String json = new Scanner(in, "UTF-8").useDelimiter("\\A").next();
            in.close();
            // optString with a null fallback gives null when "url" is absent; a missing asset or
            // malformed JSON also gives null through the catch.
            return new JSONObject(json).optString("url", null);
        } catch (IOException | JSONException e) {
            return null;
        }
    }

    boolean isAdRemoved() {
        return SettingUtils.getBoolean(AD_REMOVED_KEY, false);
    }

    boolean isNetworkConnected() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();
        // getActiveNetworkInfo returns null when there is no active network, and that counts as
        // not connected.
        return info != null && info.isConnected();
    }

    boolean fileExists(String path) {
        return new File(path).exists();
    }

    boolean hasAsset(String name) {
        try {
            // Opening and closing is only an existence test; the asset's content is not read.
            getAssets().open(name).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    String getCountryCode() {
        return PrivacyUtils.getCountryCode(this);
    }

    boolean isChinaRegion() {
        return PrivacyUtils.isChinaMainland(this);
    }

    String getDescription() {
        return getString(R.string.agreement_description);
    }

    ViewGroup getRootLayout() {
        return rootLayout;
    }

    ThemeDetail getThemeDetail() {
        return themeDetail;
    }

    boolean isVideoEnabled() {
        return !DeviceMemoryUtils.isLowEndDevice();
    }
}
