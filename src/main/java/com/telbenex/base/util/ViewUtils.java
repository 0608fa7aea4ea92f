package com.telbenex.base.util;

import android.view.View;

public class ViewUtils {

    /**
     * Makes the view focusable, also in touch mode, and gives it the focus; or takes both away.
     */
    public static void setFocusable(View view, boolean focusable) {
        view.setFocusable(focusable);
        view.setFocusableInTouchMode(focusable);
        if (focusable) {
            view.requestFocus();
        }
    }
}
