/*
 * Builds its two children in code rather than from a layout: a Back button and an 18sp title text,
 * placed in a row and centred vertically. A click on Back is forwarded to the OnBackListener set
 * through setonBackListener. While no listener is set, the click does nothing.
 */
package com.telbenex.launcher.theme.base.view;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telbenex.launcher.theme.base.R;

/**
 * A title bar: a back button and the title.
 */
public class KTitle extends LinearLayout {

    public interface OnBackListener {
        void onBack();
    }

    private final TextView titleView;
    private OnBackListener backListener;

    public KTitle(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER_VERTICAL);
        Button back = new Button(context);
        back.setText(R.string.k_title_back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (backListener != null) {
                    backListener.onBack();
                }
            }
        });
        addView(back);
        titleView = new TextView(context);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
        // Padding is in raw pixels, not dp, so the gap around the title looks smaller on denser
        // screens.
        titleView.setPadding(24, 0, 24, 0);
        addView(titleView);
    }

    public void setTitle(String title) {
        titleView.setText(title);
    }

    /**
     * Takes a string resource id; an int that is not a valid resource id throws at runtime.
     */
    public void setTitle(int titleId) {
        titleView.setText(titleId);
    }

    public void setonBackListener(OnBackListener backListener) {
        this.backListener = backListener;
    }
}
