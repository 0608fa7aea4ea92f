/*
 * A broadcast receiver whose onReceive does nothing, so any delivered intent is ignored.
 */
package com.telbenex.base.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ThemeReceiver extends BroadcastReceiver {
    public ThemeReceiver() {
    }
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
