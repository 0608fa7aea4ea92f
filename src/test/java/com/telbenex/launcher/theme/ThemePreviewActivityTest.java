/*
 * Tests how ThemePreviewActivity gates its start. Outside the EU the business starts at once and
 * the overlay goes when it finishes. In the EU an agreement overlay holds the start back until the
 * user agrees, and cancelling leaves it unstarted. With the ad removed, the business starts
 * immediately. In the EU without the ad, a checkbox decides whether apply works. The static
 * helpers are package-visible and are also used by the other tests in this package. Apply counts
 * as working only when it starts a home intent.
 */
package com.telbenex.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;
import android.view.ViewGroup;

import com.telbenex.base.util.SettingUtils;
import com.telbenex.launcher.theme.base.PrivacyManager;
import com.telbenex.launcher.theme.base.R;
import com.telbenex.launcher.theme.business.ThemeBusiness;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class ThemePreviewActivityTest {

    /** The business runs once per process; each test starts a new one. */
    static void resetBusiness() throws Exception {
        // Clears both fields by reflection: started goes to false and listener to null, so nothing
        // set by an earlier test carries over.
        for (String name : new String[]{"started", "listener"}) {
            Field field = ThemeBusiness.class.getDeclaredField(name);
            field.setAccessible(true);
            // The (Object) cast lets false box to a Boolean in the same conditional that yields
            // null for listener.
            field.set(ThemeBusiness.INSTANCE, name.equals("started") ? (Object) false : null);
        }
    }

    /**
     * Counts reporter lines that equal the event or start with the event plus a space. So
     * "beautify_theme_open" matches "beautify_theme_open x=1" but not "beautify_theme_opened".
     */
    static int reported(String event) {
        int count = 0;
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("CMLTheme: StatsReporter")) {
            if (item.msg.equals(event) || item.msg.startsWith(event + " ")) {
                count++;
            }
        }
        return count;
    }

    static void setCountry(String code) {
        Context context = RuntimeEnvironment.getApplication();
        // The tests set "de" or "fr" here to place the device in an EU country.
        shadowOf((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).setSimCountryIso(code);
    }

    static ThemePreviewActivity launch() {
        // setup() takes the activity through create, start and resume, and idle() then runs
        // whatever those steps posted.
        ThemePreviewActivity activity = Robolectric.buildActivity(ThemePreviewActivity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    /**
     * Clicks apply and returns true only if an activity was started. That intent must be a MAIN
     * home intent that carries this package's name as the PACKAGE_NAME extra.
     */
    private static boolean apply(ThemePreviewActivity activity) {
        activity.findViewById(R.id.theme_apply).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        if (intent == null) {
            return false;
        }
        assertEquals(Intent.ACTION_MAIN, intent.getAction());
        assertTrue(intent.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(activity.getPackageName(), intent.getStringExtra("PACKAGE_NAME"));
        return true;
    }

    private static ViewGroup root(ThemePreviewActivity activity) {
        return (ViewGroup) activity.findViewById(R.id.root_layout);
    }

    @Before
    public void setUp() throws Exception {
        resetBusiness();
    }

    @Test
    public void withoutAdTheBusinessStartsAtOnce() {
        SettingUtils.putBoolean("ad_removed", true);
        ThemePreviewActivity activity = launch();

        // A single child means no overlay is covering the root layout.
        assertEquals(1, root(activity).getChildCount());
        assertEquals(1, reported("beautify_theme_open"));
        assertTrue(apply(activity));
        assertEquals(1, reported("beautify_theme_set"));
    }

    @Test
    public void outsideEuTheOverlayGoesWhenTheBusinessFinishes() {
        ThemePreviewActivity activity = launch();
        // The ad URL is expected to point at the local test server.
        assertEquals("http://localhost:8080/ad", activity.adUrl);
        assertEquals(1, root(activity).getChildCount());
        assertEquals(1, reported("beautify_theme_open"));
        assertTrue(apply(activity));

        // A second start finds the business done: the overlay goes 300 ms later.
        ThemePreviewActivity again = launch();
        // On the second launch the business is already started, so the overlay is shown and then
        // removed. The open event stays at one because the business does not run again.
        assertEquals(2, root(again).getChildCount());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        assertEquals(1, root(again).getChildCount());
        assertEquals(1, reported("beautify_theme_open"));
    }

    @Test
    public void inEuAgreeStartsTheBusinessAndAllowsApply() {
        setCountry("de");
        ThemePreviewActivity activity = launch();
        // Two children means the agreement overlay is on top. Until the user agrees, nothing is
        // reported and apply starts nothing.
        assertEquals(2, root(activity).getChildCount());
        assertEquals(0, reported("beautify_theme_open"));
        assertFalse(apply(activity));
        assertEquals(0, reported("beautify_theme_set"));

        activity.findViewById(R.id.agreement_agree).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, root(activity).getChildCount());
        assertEquals(1, reported("beautify_theme_open"));
        // Agreeing is stored in two places: the first-launch preferences and the privacy key in
        // SettingUtils.
        assertTrue(activity.getSharedPreferences("isFirstLauncher", 0).getBoolean("isAgreeEuropeUnionProtocol", false));
        assertTrue(SettingUtils.getBoolean(PrivacyManager.getKey(), false));
        assertTrue(apply(activity));
    }

    @Test
    public void inEuCancelLeavesTheBusinessUnstarted() {
        setCountry("fr");
        ThemePreviewActivity activity = launch();
        activity.findViewById(R.id.agreement_cancel).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // Cancel removes the overlay but does not start the business, so apply stays blocked.
        assertEquals(1, root(activity).getChildCount());
        assertEquals(0, reported("beautify_theme_open"));
        assertFalse(apply(activity));
    }

    @Test
    public void inEuWithoutAdTheCheckBoxDecides() {
        // No SIM country: the locale's decides.
        java.util.Locale.setDefault(java.util.Locale.ITALY);
        // With no active network, only the Italian locale is left to mark the device as being in
        // the EU.
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(android.net.ConnectivityManager.class))
                .setActiveNetworkInfo(null);
        ThemePreviewActivity activity = launch();
        View checkBox = activity.findViewById(R.id.detail_agreement);
        assertEquals(View.VISIBLE, checkBox.getVisibility());
        assertEquals(1, reported("beautify_theme_open"));
        // In this mode no agreement overlay is shown, only the checkbox, and the business has
        // already reported open.
        assertNull(activity.findViewById(R.id.agreement_agree));

        assertFalse(apply(activity));
        // Apply starts nothing until the checkbox has been clicked.
        checkBox.performClick();
        assertTrue(apply(activity));
    }
}
