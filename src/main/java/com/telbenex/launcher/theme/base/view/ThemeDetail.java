/*
 * setInfo fills the inflated theme_detail layout with the given icon, texts and previews. It adds
 * one fixed-size image per preview to the preview row. A tap on a preview opens a full-screen
 * ImagePreviewView only if setPreviewEnabled(true) is in effect at tap time. In the EU region,
 * setInfo makes the agreement check box and the privacy link visible. isAgreementAccepted reads
 * that box's checked state.
 */
package com.telbenex.launcher.theme.base.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.launcher.common.util.PrivacyUtils;
import com.telbenex.launcher.theme.base.EuropePrivacyActivity;
import com.telbenex.launcher.theme.base.ImagePreviewView;
import com.telbenex.launcher.theme.base.R;

import java.util.List;

/**
 * The theme's page: icon, name, version, author, previews and the Apply button. In the EU it also
 * shows the agreement check box and the link to the privacy screen.
 */
public class ThemeDetail extends FrameLayout {

    /**
     * Kept so that openPreview can hand the whole list to the full-screen view; it is set by
     * setInfo.
     */
    private List<Drawable> previews;
    private boolean previewEnabled;

    public ThemeDetail(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.theme_detail, this);
    }

    public void setInfo(int iconId, String appName, String version, String author, List<Drawable> previews,
                        boolean videoEnabled) {
        this.previews = previews;
        ((ImageView) findViewById(R.id.detail_icon)).setImageResource(iconId);
        ((TextView) findViewById(R.id.detail_name)).setText(appName);
        ((TextView) findViewById(R.id.detail_version)).setText(version);
        ((TextView) findViewById(R.id.detail_author)).setText(author);
        LinearLayout container = findViewById(R.id.detail_previews);
        int width = getResources().getDimensionPixelSize(R.dimen.preview_width);
        int height = getResources().getDimensionPixelSize(R.dimen.preview_height);
        // Each call to setInfo adds images to the row without removing earlier ones.
        for (int i = 0; i < previews.size(); i++) {
            ImageView image = new ImageView(getContext());
            image.setScaleType(ImageView.ScaleType.CENTER_CROP);
            image.setImageDrawable(previews.get(i));
            // The listener needs a final copy of i, and each image keeps its own index this way.
            final int index = i;
            image.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Checked at click time, so enabling previews after setInfo also works for
                    // images already added.
                    if (previewEnabled) {
                        openPreview(index);
                    }
                }
            });
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(width, height);
            // For example, a 300px preview width gives a 30px gap after each image, including the
            // last one.
            params.rightMargin = width / 10;
            container.addView(image, params);
        }
        // The region is checked once, when setInfo runs.
        if (PrivacyUtils.isEuropeanUnion(getContext())) {
            findViewById(R.id.detail_agreement).setVisibility(View.VISIBLE);
            View privacy = findViewById(R.id.detail_privacy);
            privacy.setVisibility(View.VISIBLE);
            privacy.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getContext(), EuropePrivacyActivity.class);
                    intent.putExtra(EuropePrivacyActivity.FROM_KEY, EuropePrivacyActivity.FROM_DETAIL);
                    getContext().startActivity(intent);
                }
            });
        }
    }

    public void setPreviewEnabled(boolean previewEnabled) {
        this.previewEnabled = previewEnabled;
    }

    /**
     * Shows the previews full screen over the page, at the tapped one; a tap on it closes it.
     */
    private void openPreview(int index) {
        final ImagePreviewView preview = new ImagePreviewView(getContext());
        preview.setImages(index, previews);
        preview.setOnPreviewClickListener(new ImagePreviewView.PreviewClickListener() {
            @Override
            public void onPreviewClick() {
                // Removing the overlay from this frame closes the preview; nothing else changes.
                removeView(preview);
            }
        });
        // Added last, the overlay is drawn above every other child and fills the whole frame.
        addView(preview, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public boolean isAgreementAccepted() {
        // Reads the box whether or not setInfo made it visible, so outside the EU the result is
        // whatever state the layout gives it.
        return ((CheckBox) findViewById(R.id.detail_agreement)).isChecked();
    }
}
