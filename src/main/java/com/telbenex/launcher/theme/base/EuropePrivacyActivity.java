/*
 * Shows a privacy screen with two entries: one opens a web page, the other asks in a dialog
 * whether to revoke consent. onCreate reads the "from" extra before initViews, because every click
 * report sends place "1" for the detail source and "2" for any other source. Confirming revocation
 * clears the stored agreement flag, writes false under PrivacyManager's key and calls revoke,
 * while the other dialog button only dismisses. The hardware back key, the title bar's back arrow
 * and each entry tap are reported with distinct click codes.
 */
package com.telbenex.launcher.theme.base;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.base.util.Md5Utils;
import com.telbenex.base.util.SettingUtils;
import com.telbenex.base.util.ViewUtils;
import com.telbenex.launcher.theme.base.stats.StatsReporter;
import com.telbenex.launcher.theme.base.view.CustomAlertDialog;
import com.telbenex.launcher.theme.base.view.KTitle;

public class EuropePrivacyActivity extends Activity implements View.OnClickListener, KTitle.OnBackListener {

    private static final String EMPTY = "";
    public static final String FROM_KEY = "from";
    public static final String FROM_DETAIL = "from_detail";
    public static final String FROM_RESULT = "from_result";
    /**
     * Built once in createDialog and reused on every revoke tap; onClick checks for null and skips
     * showing it again while it is already visible.
     */
    private CustomAlertDialog dialog;
    private TextView titleText;
    private Button positiveButton;
    private Button negativeButton;
    private ImageView closeIcon;
    private LinearLayout deleteLayout;
    private LinearLayout revokeLayout;
    /**
     * Null when the extra is absent, which the TextUtils.equals checks treat like any non-detail
     * source, giving place "2".
     */
    private String fromSource;
    private KTitle titleBar;

    /**
     * The negative button carries the revoke label and performs revocation, while the positive
     * button carries the retention label and only dismisses.
     */
    private void createDialog() {
        dialog = new CustomAlertDialog(this);
        dialog.setContentView(R.layout.custom_alert_dialog);
        ((TextView) dialog.findViewById(R.id.title_text)).setText(R.string.theme_revoke_dialog_content);
        negativeButton = dialog.findViewById(R.id.btn_negative);
        negativeButton.setText(R.string.theme_europe_privacy_revoke_positive);
        negativeButton.setOnClickListener(this);
        positiveButton = dialog.findViewById(R.id.btn_positive);
        positiveButton.setText(R.string.theme_europe_privacy_retention_negative);
        positiveButton.setOnClickListener(this);
        closeIcon = dialog.findViewById(R.id.dialog_iv_close);
        closeIcon.setVisibility(View.GONE);
        // Focus moves to the keep button each time the dialog appears, so key navigation starts on
        // the option that does not revoke.
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                ViewUtils.setFocusable(positiveButton, true);
            }
        });

        dialog.setCanceledOnTouchOutside(false);
        // Dialog content is sized to 90% of the screen width; for example 1080 px gives (int)
        // 972.0 = 972 px.
        int width = (int) (getResources().getDisplayMetrics().widthPixels * 0.9f);

        View dialogContent = dialog.findViewById(R.id.dialog_content);
        ViewGroup.LayoutParams layoutParams = dialogContent.getLayoutParams();
        layoutParams.width = width;
        dialogContent.setLayoutParams(layoutParams);
        dialog.findViewById(R.id.header_layout).setVisibility(View.GONE);

    }

    /**
     * createDialog runs first so the dialog buttons exist and have this listener before any click
     * can reach onClick.
     */
    private void initViews() {
        createDialog();
        titleBar = findViewById(R.id.k_title);
        titleBar.setTitle(R.string.theme_delete_data_title);
        titleBar.setonBackListener(this);
        deleteLayout = findViewById(R.id.ll_europe_delete);
        revokeLayout = findViewById(R.id.ll_europe_revoke);
        deleteLayout.setOnClickListener(this);
        revokeLayout.setOnClickListener(this);
    }

    /**
     * All four clickable views share this activity as listener, so they are told apart by
     * comparing object identity against the stored fields.
     */
    @Override
    public void onClick(View v) {
        if (v == revokeLayout) {
            if (dialog != null && !dialog.isShowing()) {
                StatsReporter.report(true, "beautify_privacy", "showcase", "0",
                        "place", TextUtils.equals(FROM_DETAIL, fromSource) ? "1" : "2",
                        "click", "1");
                dialog.show();
            }

        } else if (v == deleteLayout) {
            StatsReporter.report(true, "beautify_privacy", "showcase", "0",
                    "place", TextUtils.equals(FROM_DETAIL, fromSource) ? "1" : "2",
                    "click", "2");
            String url = Md5Utils.decodeBase64(EMPTY);
            Intent intent = new Intent(this, WebViewActivity.class);
            intent.putExtra("title", url);
            intent.putExtra("url", url);
            startActivity(intent);

        } else if (v == positiveButton) {
            if (dialog != null) {
                dialog.dismiss();
            }
        } else if (v == negativeButton) {
            // Removing the entry, rather than writing false, leaves the agreement flag unset in
            // the "isFirstLauncher" preferences.
            getSharedPreferences("isFirstLauncher", MODE_PRIVATE).edit().remove("isAgreeEuropeUnionProtocol").apply();
            if (dialog != null) {
                dialog.dismiss();
            }
            // The preference is cleared and the dialog dismissed before the setting is written and
            // PrivacyManager revokes.
            SettingUtils.putBoolean(PrivacyManager.getKey(), false);
            new PrivacyManager().revoke();
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_data_collection);
        fromSource = getIntent().getStringExtra(FROM_KEY);
        initViews();
    }

    /**
     * Only the back key's release is reported, with click "3"; the event still goes to the default
     * handling, so the usual back behaviour follows.
     */
    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            StatsReporter.report(true, "beautify_privacy", "showcase", "0",
                    "place", TextUtils.equals(FROM_DETAIL, fromSource) ? "1" : "2",
                    "click", "3");
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Sent on every resume, including returns from the web page, and without the place and
        // click fields.
        StatsReporter.report(true, "beautify_privacy", "showcase", "0");
    }

    /**
     * The title bar arrow reports click "4" and finishes directly, so the key-up report for the
     * back key does not fire on this path.
     */
    @Override
    public void onBack() {
        StatsReporter.report(true, "beautify_privacy", "showcase", "0",
                "place", TextUtils.equals(FROM_DETAIL, fromSource) ? "1" : "2",
                "click", "4");
        finish();
    }
}
