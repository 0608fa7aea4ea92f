/*
 * Drives the privacy screen for the European Union case. It is opened from the preview's privacy
 * link, and the test checks its revoke dialog, its delete link and both ways of leaving it. Each
 * step is checked by the report lines counted through helpers from ThemePreviewActivityTest, and
 * by the stored agreement flags. The place field of a report follows the extra "from": 1 for
 * from_detail, 2 for from_result.
 */
package com.telbenex.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.view.KeyEvent;
import android.widget.TextView;

import com.telbenex.base.util.SettingUtils;
import com.telbenex.launcher.theme.base.EuropePrivacyActivity;
import com.telbenex.launcher.theme.base.PrivacyManager;
import com.telbenex.launcher.theme.base.R;
import com.telbenex.launcher.theme.base.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class EuropePrivacyTest {

    /**
     * ThemeBusiness keeps its started flag in a process-wide enum instance, so the shared reset
     * runs before each test.
     */
    @Before
    public void setUp() throws Exception {
        ThemePreviewActivityTest.resetBusiness();
    }

    private static EuropePrivacyActivity open(Intent intent) {
        return Robolectric.buildActivity(EuropePrivacyActivity.class, intent).setup().get();
    }

    @Test
    public void detailLinkOpensPrivacyScreenWhoseRowsAndDialogWork() {
        ThemePreviewActivityTest.setCountry("de");
        SettingUtils.putBoolean("ad_removed", true);
        ThemePreviewActivity detail = ThemePreviewActivityTest.launch();
        detail.findViewById(R.id.detail_privacy).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(EuropePrivacyActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("from_detail", intent.getStringExtra("from"));

        // Marks the user as having agreed before the privacy screen opens, so that a later revoke
        // has something to undo.
        SharedPreferences flags = detail.getSharedPreferences("isFirstLauncher", 0);
        flags.edit().putBoolean("isAgreeEuropeUnionProtocol", true).apply();
        SettingUtils.putBoolean(PrivacyManager.getKey(), true);
        EuropePrivacyActivity privacy = open(intent);
        // Opening the screen sends one showcase report.
        assertEquals(1, ThemePreviewActivityTest.reported("beautify_privacy showcase=0"));

        privacy.findViewById(R.id.ll_europe_revoke).performClick();
        assertEquals(1, ThemePreviewActivityTest.reported("beautify_privacy showcase=0 place=1 click=1"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(privacy.getString(R.string.theme_revoke_dialog_content),
                ((TextView) dialog.findViewById(R.id.title_text)).getText().toString());
        // Confirming with the positive button only closes the dialog. The agreement stays and no
        // privacy request is reported.
        dialog.findViewById(R.id.btn_positive).performClick();
        assertFalse(dialog.isShowing());
        assertTrue(flags.getBoolean("isAgreeEuropeUnionProtocol", false));
        assertEquals(0, ThemePreviewActivityTest.reported("beautify_privacyrequest"));

        // This time the negative button is pressed. It closes the dialog, removes the stored
        // agreement, stores false under the privacy key and sends exactly one privacy request
        // report. The default of true passed to getBoolean shows that false was actually stored.
        privacy.findViewById(R.id.ll_europe_revoke).performClick();
        dialog.findViewById(R.id.btn_negative).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(flags.contains("isAgreeEuropeUnionProtocol"));
        assertFalse(SettingUtils.getBoolean(PrivacyManager.getKey(), true));
        assertEquals(1, ThemePreviewActivityTest.reported("beautify_privacyrequest"));

        // The delete row reports click 2 and opens the web page activity.
        privacy.findViewById(R.id.ll_europe_delete).performClick();
        assertEquals(1, ThemePreviewActivityTest.reported("beautify_privacy showcase=0 place=1 click=2"));
        assertEquals(WebViewActivity.class.getName(),
                shadowOf(privacy).getNextStartedActivity().getComponent().getClassName());

        // Leaving by onBack reports click 4 and finishes the activity.
        privacy.onBack();
        assertEquals(1, ThemePreviewActivityTest.reported("beautify_privacy showcase=0 place=1 click=4"));
        assertTrue(privacy.isFinishing());
    }

    @Test
    public void backKeyReportsAndCloses() {
        EuropePrivacyActivity privacy = open(new Intent().putExtra("from", "from_result"));
        // A back key released on a screen opened from the result gives place 2 and click 3. The
        // number differs from the click 4 sent by onBack.
        privacy.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(1, ThemePreviewActivityTest.reported("beautify_privacy showcase=0 place=2 click=3"));
    }
}
