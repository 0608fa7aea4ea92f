package com.telbenex.launcher.theme.business;

import android.app.Activity;
import android.content.Context;

import com.telbenex.base.theme.ThemeKeys;
import com.telbenex.launcher.theme.InstallReferrerManager;
import com.telbenex.launcher.theme.base.stats.StatsReporter;

/**
 * The work the app does once the user may be served: it runs once per process and then tells its
 * listener it has finished.
 */
public enum ThemeBusiness {
    INSTANCE;

    public interface ThemeBusinessListener {
        void onFinish();

        /**
         * The business had already run before this start.
         */
        void onFinishDelayed();
    }

    private Context context;
    private ThemeBusinessListener listener;
    private boolean started;

    public void setListener(Activity activity, ThemeBusinessListener listener) {
        this.context = activity.getApplicationContext();
        this.listener = listener;
    }

    public void start(Activity activity) {
        context = activity.getApplicationContext();
        start();
    }

    public void start() {
        if (started) {
            if (listener != null) {
                listener.onFinishDelayed();
            }
            return;
        }
        started = true;
        InstallReferrerManager.getInstance().init(context);
        StatsReporter.report(true, ThemeKeys.BEAUTIFY_THEME_OPEN);
        if (listener != null) {
            listener.onFinish();
        }
    }
}
