/*
 * Returns a null binder from every bind request, so no interface is offered to clients that bind.
 */
package com.telbenex.launcher.theme.base;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.support.annotation.Nullable;

public class EmptyBindService extends Service {

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
