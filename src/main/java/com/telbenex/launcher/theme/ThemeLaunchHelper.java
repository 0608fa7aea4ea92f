/*
 * Base class for theme preview helpers: it decides whether to overlay an ad agreement view,
 * whether the agreement requirement is met, and what the theme detail view shows.
 * showProtocolIfNeeded either starts ThemeBusiness at once or attaches the presenter's
 * AgreementView to the root layout, with listeners that start the business and remove the view.
 * checkAgreementRequired combines region checks, a stored agreement flag and presenter state.
 * fillDetailInfo sets themeDetail here, and both other methods can dereference it, so it runs
 * first.
 */
package com.telbenex.launcher.theme;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.widget.FrameLayout;

import com.telbenex.launcher.common.util.PrivacyUtils;
import com.telbenex.launcher.theme.base.view.AgreementDialog;
import com.telbenex.launcher.theme.base.view.ThemeDetail;
import com.telbenex.launcher.theme.business.ThemeBusiness;

import java.util.List;

abstract class ThemeLaunchHelper {

    /**
     * When a file exists at this path, shouldShowAd returns false.
     */
    private static final String AD_BLOCK_FLAG_PATH = "/sdcard/cml_theme.noad";

    protected EuropeAgreementPresenter presenter;
    protected ThemePreviewActivity activity;
    protected ThemeDetail themeDetail;
    /**
     * Only read here: checkAgreementRequired reads isAgreeEuropeUnionProtocol from the
     * isFirstLauncher file.
     */
    private final SharedPreferences prefs;

    ThemeLaunchHelper(ThemePreviewActivity themePreviewActivity) {
        activity = themePreviewActivity;
        prefs = activity.getSharedPreferences("isFirstLauncher", Context.MODE_PRIVATE);
    }

    /**
     * All four must hold: the ad is not removed, the network is connected, no flag file exists,
     * and the ad_new.json asset is present.
     */
    private boolean shouldShowAd() {
        boolean isAdRemoved = activity.isAdRemoved();
        boolean internet = activity.isNetworkConnected();
        boolean noadFlag = activity.fileExists(AD_BLOCK_FLAG_PATH);
        boolean hasAsset = activity.hasAsset("ad_new.json");
        return !isAdRemoved && internet && !noadFlag && hasAsset;
    }

    protected void showProtocolIfNeeded() {
        boolean previewEnabled;
        // Without the ad, business starts immediately with the activity, and preview is turned
        // off.
        if (!shouldShowAd()) {
            ThemeBusiness.INSTANCE.start(activity);
            previewEnabled = false;
        } else {
            presenter = new EuropeAgreementPresenter(activity,
                    activity.getCountryCode(), activity.getDescription());
            final FrameLayout layout = (FrameLayout) activity.getRootLayout();
            AgreementView view = presenter.getView();
            layout.addView(view);

            view.setOnCompleteListener(new AgreementView.OnCompleteListener() {
                @Override
                public void onComplete() {
                    layout.removeView(presenter.getView());
                }
            });

            view.setAgreeListener(new AgreementDialog.AgreeListener() {
                @Override
                public void onCancel() {
                }

                @Override
                public void onAgree() {
                    // On the ad path, business starts without the activity argument.
                    ThemeBusiness.INSTANCE.start();
                }
            });

            presenter.setListener(new ThemeBusiness.ThemeBusinessListener() {
                @Override
                public void onFinish() {
                    // Posting makes the removal run on the layout's message queue after the
                    // current callback, and onFinishDelayed waits 300 ms first.
                    layout.post(new Runnable() {
                        @Override
                        public void run() {
                            layout.removeView(presenter.getView());
                        }
                    });
                }

                @Override
                public void onFinishDelayed() {
                    layout.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            layout.removeView(presenter.getView());
                        }
                    }, 300);
                }
            });

            // Outside the EU no agreement is needed, so start right away
            if (PrivacyUtils.isChinaMainland(activity) || !PrivacyUtils.isEuropeanUnion(activity)) {
                // A China mainland result starts right away even if the EU check is also true; for
                // other EU cases, start waits for onAgree.
                ThemeBusiness.INSTANCE.start();
            }
            previewEnabled = true;
        }
        // True only on the ad path, after the overlay has been attached.
        themeDetail.setPreviewEnabled(previewEnabled);
    }

    public void onResume() {
    }

    public boolean checkAgreementRequired() {
        if (presenter != null) {
            // Refreshes the presenter's country code, since it may have changed since the
            // presenter was built.
            presenter.setCountryCode(activity.getCountryCode());
        }

        /*
         * In the EU, until the protocol has been agreed, the presenter and the
         * theme detail decide; the ad url check applies in every case.
         */
        final boolean isEuropeanUnion = PrivacyUtils.isEuropeanUnion(activity);
        boolean shouldShowPrivacy;
        if (isEuropeanUnion && !prefs.getBoolean("isAgreeEuropeUnionProtocol", false)) {
            // A null presenter counts as true, so the result then rests on the theme detail. For
            // example, in the EU with no agreement stored and a presenter reporting no ad, the
            // result is false.
            shouldShowPrivacy = presenter == null || presenter.shouldShowAd();
            if (shouldShowPrivacy) {
                shouldShowPrivacy = themeDetail.isAgreementAccepted();
            }
        } else {
            shouldShowPrivacy = true;
        }

        // The ad url check is skipped in the China region or when there is no presenter; otherwise
        // shouldBlock returning true makes the whole result false.
        return shouldShowPrivacy
                && (activity.isChinaRegion() || presenter == null || !presenter.shouldBlock(activity.adUrl));
    }

    public abstract List<Drawable> getPreviewDrawables();

    public void fillDetailInfo() {
        // Runs only once; later calls keep the first detail and its info.
        if (themeDetail == null) {
            themeDetail = activity.getThemeDetail();
            Resources res = activity.getResources();
            // Looks up resources by name in the activity's package; a missing name gives 0, and
            // getString then throws Resources.NotFoundException.
            int iconId = res.getIdentifier("ic_launcher", "drawable", activity.getPackageName());
            int appNameId = res.getIdentifier("app_name", "string", activity.getPackageName());
            int versionId = res.getIdentifier("app_version_name", "string", activity.getPackageName());
            int authorId = res.getIdentifier("theme_author", "string", activity.getPackageName());

            String appName = res.getString(appNameId);
            String version = res.getString(versionId);
            String author = res.getString(authorId);
            // The preview drawables come from the subclass, and the video flag from the activity.
            themeDetail.setInfo(iconId, appName, version, author, getPreviewDrawables(), activity.isVideoEnabled());
        }

    }

}
