/*
 * Inflates agreement_view into this frame, sets the description text and makes this object the
 * click handler for the agree and cancel buttons. Agree records consent in two stores and then
 * calls onAgree. Cancel stores nothing and calls onCancel. In both cases the completion listener
 * runs after the answer listener, and a listener that is not set is skipped.
 */
package com.telbenex.launcher.theme;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.telbenex.base.util.SettingUtils;
import com.telbenex.launcher.theme.base.PrivacyManager;
import com.telbenex.launcher.theme.base.R;
import com.telbenex.launcher.theme.base.view.AgreementDialog;

/**
 * The overlay that asks for the data agreement. Agree stores it; either answer completes it.
 */
public class AgreementView extends FrameLayout implements View.OnClickListener {

    public interface OnCompleteListener {
        void onComplete();
    }

    private AgreementDialog.AgreeListener agreeListener;
    private OnCompleteListener completeListener;

    public AgreementView(Context context, String description) {
        super(context);
        LayoutInflater.from(context).inflate(R.layout.agreement_view, this);
        ((TextView) findViewById(R.id.agreement_description)).setText(description);
        findViewById(R.id.agreement_agree).setOnClickListener(this);
        findViewById(R.id.agreement_cancel).setOnClickListener(this);
    }

    public void setAgreeListener(AgreementDialog.AgreeListener agreeListener) {
        this.agreeListener = agreeListener;
    }

    public void setOnCompleteListener(OnCompleteListener completeListener) {
        this.completeListener = completeListener;
    }

    @Override
    public void onClick(View v) {
        // Only the two buttons wired in the constructor send clicks here, so any other id is the
        // cancel button.
        if (v.getId() == R.id.agreement_agree) {
            getContext().getSharedPreferences("isFirstLauncher", Context.MODE_PRIVATE).edit()
                    .putBoolean("isAgreeEuropeUnionProtocol", true).apply();
            // This is the flag that EuropeAgreementPresenter.shouldShowAd reads; the shared
            // preference written above is a separate store.
            SettingUtils.putBoolean(PrivacyManager.getKey(), true);
            if (agreeListener != null) {
                agreeListener.onAgree();
            }
        } else if (agreeListener != null) {
            agreeListener.onCancel();
        }
        if (completeListener != null) {
            completeListener.onComplete();
        }
    }
}
