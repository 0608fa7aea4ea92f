/*
 * Checks through Robolectric that the manifest declares the two services and the receiver, that
 * both services return no binder from onBind, and that the receiver accepts an arbitrary intent
 * without throwing.
 */
package com.telbenex.base.util;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.telbenex.launcher.theme.base.EmptyBindService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {

    @Test
    public void manifestComponentsBindWithNoBinder() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        PackageManager pm = context.getPackageManager();
        // getServiceInfo and getReceiverInfo throw NameNotFoundException for a component the
        // manifest lacks, which fails the test.
        assertNotNull(pm.getServiceInfo(new ComponentName(context, ThemeService.class), 0));
        assertNotNull(pm.getServiceInfo(new ComponentName(context, EmptyBindService.class), 0));
        assertNotNull(pm.getReceiverInfo(new ComponentName(context, ThemeReceiver.class), 0));

        assertNull(Robolectric.buildService(ThemeService.class).create().get().onBind(new Intent()));
        assertNull(Robolectric.buildService(EmptyBindService.class).create().get().onBind(new Intent()));
        // Any action string serves here. The test only requires that onReceive returns normally.
        new ThemeReceiver().onReceive(context, new Intent("any"));
    }
}
