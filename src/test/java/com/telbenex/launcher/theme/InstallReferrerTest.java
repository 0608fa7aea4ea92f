/*
 * Drives the install-referrer flow through a fake store service that Robolectric binds in place of
 * the real one. The fake binder answers every referrer request with a bundle the test fills, and
 * the tests then read back the default preferences and the log lines under the reporter's tag. The
 * cases cover a parsed referrer that is recorded once, the default source, a missing store
 * reported once with no retry, and an unbindable store retried three times without being marked
 * done. setUp resets the business and the manager's singleton state by reflection, so no test
 * inherits retries from another.
 */
package com.telbenex.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.os.Binder;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcel;
import android.preference.PreferenceManager;

import com.telbenex.launcher.theme.business.ThemeBusiness;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class InstallReferrerTest {

    private static final String STORE = "com.android.vending";
    private static final ComponentName SERVICE = new ComponentName(STORE,
            "com.google.android.finsky.externalreferrer.GetInstallReferrerService");

    /** The store's referrer service: answers each request with the test's referrer. */
    private static class StoreBinder extends Binder {
        /**
         * Filled by installStore and written into every reply, so each request gets the same
         * referrer and timestamps.
         */
        final Bundle answer = new Bundle();
        int requests;

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) {
            // Throws unless the incoming parcel starts with this interface token, which the client
            // proxy writes first.
            data.enforceInterface("com.google.android.finsky.externalreferrer.IGetInstallReferrerService");
            requests++;
            // Reply layout for a nullable Parcelable return: first "no exception", then 1 to say a
            // bundle follows, then the bundle itself.
            reply.writeNoException();
            reply.writeInt(1);
            answer.writeToParcel(reply, 0);
            return true;
        }
    }

    private final Application app = RuntimeEnvironment.getApplication();
    private final StoreBinder store = new StoreBinder();

    @Before
    public void setUp() throws Exception {
        ThemePreviewActivityTest.resetBusiness();
        InstallReferrerManager manager = InstallReferrerManager.getInstance();
        // The manager is a singleton. Zeroing retryCount and giving it a new handler on this
        // test's main looper means each test counts its retries from zero on its own looper.
        for (String name : new String[]{"retryCount", "handler"}) {
            Field field = InstallReferrerManager.class.getDeclaredField(name);
            field.setAccessible(true);
            // The (Object) cast gives the conditional the type Object, so 0 is boxed to an
            // Integer, which Field.set unboxes into the int field.
            field.set(manager, name.equals("handler") ? new Handler(Looper.getMainLooper()) : (Object) 0);
        }
    }

    /**
     * Installs the store package, registers its service with an intent filter for the bind action,
     * and routes bindService to the fake binder. The two timestamps show up in the report as
     * clktime=111 and intime=222.
     */
    private void installStore(String referrer) throws Exception {
        PackageInfo info = new PackageInfo();
        info.packageName = STORE;
        info.setLongVersionCode(80837300);
        shadowOf(app.getPackageManager()).installPackage(info);
        shadowOf(app.getPackageManager()).addServiceIfNotPresent(SERVICE);
        shadowOf(app.getPackageManager()).addIntentFilterForService(SERVICE,
                new IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"));
        shadowOf(app).setComponentNameAndServiceForBindService(SERVICE, store);
        store.answer.putString("install_referrer", referrer);
        store.answer.putLong("referrer_click_timestamp_seconds", 111);
        store.answer.putLong("install_begin_timestamp_seconds", 222);
    }

    private void startBusiness() {
        // Starting the business with a throwaway activity sets off the referrer lookup, and
        // draining the looper runs the bind and reply callbacks.
        ThemeBusiness.INSTANCE.start(Robolectric.buildActivity(Activity.class).get());
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Keeps only the referrer lines from the reporter's log, in the order they were logged.
     */
    private static List<String> referrerReports() {
        List<String> reports = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CMLTheme: StatsReporter")) {
            if (item.msg.startsWith("beautify_referrer ")) {
                reports.add(item.msg);
            }
        }
        return reports;
    }

    @Test
    public void businessStartRecordsTheReferrerOnce() throws Exception {
        installStore("utm_source=abc&pid=p1&af_siteid=s2&clickid=c3");
        startBusiness();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // utm_source becomes cn. pid, af_siteid and clickid are joined with '#' into cn2, giving
        // "p1#s2#c3".
        assertEquals("abc", prefs.getString("cn", null));
        assertEquals("p1#s2#c3", prefs.getString("cn2", null));
        assertTrue(prefs.getBoolean("IS_INSTALL_REFERRER_INIT", false));
        // code=0 marks a successful read. url carries the source, and the two times come from the
        // bundle.
        assertEquals("[beautify_referrer code=0 url=abc clktime=111 intime=222 value=2]", referrerReports().toString());

        // A second init after the flag is set neither asks the store again nor reports again.
        InstallReferrerManager.getInstance().init(app);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, store.requests);
        assertEquals(1, referrerReports().size());
    }

    @Test
    public void referrerWithoutCampaignKeysGetsTheDefaultSource() throws Exception {
        installStore("gclid=x1");
        startBusiness();

        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        // A referrer with none of the campaign keys gets the default source and no cn2 at all.
        assertEquals("10000000", prefs.getString("cn", null));
        assertFalse(prefs.contains("cn2"));
    }

    @Test
    public void missingStoreIsReportedWithoutRetry() {
        startBusiness();
        // Ten seconds of idle time is well past the 2 s retry gap, yet there is still only the one
        // code=2 report, so no retry was scheduled.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals("[beautify_referrer code=2 url=0 clktime=0 intime=0 value=2]", referrerReports().toString());
    }

    @Test
    public void unavailableStoreIsRetriedThreeTimesThenReleased() throws Exception {
        installStore("utm_source=late");
        shadowOf(app).declareComponentUnbindable(SERVICE);
        startBusiness();
        // When the service cannot be bound, the first attempt reports code=1 straight away.
        assertEquals("[beautify_referrer code=1 url=0 clktime=0 intime=0 value=2]", referrerReports().toString());

        // Each retry comes exactly 2000 ms after the one before: after 1999 ms the count has not
        // changed, and 1 ms later it goes up by one. Three rounds take the count from 1 to 4.
        for (int retry = 1; retry <= 3; retry++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1999));
            assertEquals(retry, referrerReports().size());
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            assertEquals(retry + 1, referrerReports().size());
        }
        // No fourth retry follows, and because no attempt succeeded the init flag is never
        // written.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        assertEquals(4, referrerReports().size());
        assertFalse(PreferenceManager.getDefaultSharedPreferences(app).contains("IS_INSTALL_REFERRER_INIT"));
    }
}
