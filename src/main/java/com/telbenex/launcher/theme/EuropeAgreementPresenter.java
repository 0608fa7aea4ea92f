package com.telbenex.launcher.theme;

import android.app.Activity;
import android.text.TextUtils;

import com.telbenex.base.util.SettingUtils;
import com.telbenex.launcher.common.util.PrivacyUtils;
import com.telbenex.launcher.theme.base.PrivacyManager;
import com.telbenex.launcher.theme.business.ThemeBusiness;

/**
 * Decides, by the user's country and stored agreement, whether the ad may show, and owns the
 * agreement overlay.
 */
public class EuropeAgreementPresenter {

    private final Activity activity;
    private final AgreementView view;
    private String countryCode;

    public EuropeAgreementPresenter(Activity activity, String countryCode, String description) {
        this.activity = activity;
        this.countryCode = countryCode;
        this.view = new AgreementView(activity, description);
    }

    public AgreementView getView() {
        return view;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    /**
     * Outside the EU the ad may show; inside, only once the agreement is stored.
     */
    public boolean shouldShowAd() {
        return !PrivacyUtils.isEuropeanUnion(countryCode) || SettingUtils.getBoolean(PrivacyManager.getKey(), false);
    }

    public boolean shouldBlock(String url) {
        return !TextUtils.isEmpty(url) && !shouldShowAd();
    }

    public void setListener(ThemeBusiness.ThemeBusinessListener listener) {
        ThemeBusiness.INSTANCE.setListener(activity, listener);
    }
}
