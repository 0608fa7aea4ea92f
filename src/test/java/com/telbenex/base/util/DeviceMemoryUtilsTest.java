/*
 * Checks DeviceMemoryUtils against the machine running Robolectric and against a faked list of
 * running services that holds one entry.
 */
package com.telbenex.base.util;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DeviceMemoryUtilsTest {

    @Test
    public void thisMachineIsNotLowEnd() {
        // 512 × 1024 KB is 512 MB. The test machine is expected to exceed it and not to count as a
        // low-end device.
        assertTrue(DeviceMemoryUtils.getTotalMemoryKb() > 512 * 1024);
        assertFalse(DeviceMemoryUtils.isLowEndDevice());
    }

    @Test
    public void findsOnlyTheRunningService() {
        Context context = RuntimeEnvironment.getApplication();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.RunningServiceInfo info = new ActivityManager.RunningServiceInfo();
        info.service = new ComponentName(context, ThemeService.class);
        // The shadow ActivityManager now reports only ThemeService, so a lookup succeeds only for
        // that class's full name.
        shadowOf(am).setServices(Collections.singletonList(info));

        assertTrue(DeviceMemoryUtils.isServiceRunning(context, ThemeService.class.getName()));
        assertFalse(DeviceMemoryUtils.isServiceRunning(context, ThemeReceiver.class.getName()));
        // A name that matches no running service's class gives false and no exception.
        assertFalse(DeviceMemoryUtils.isServiceRunning(context, ""));
    }
}
