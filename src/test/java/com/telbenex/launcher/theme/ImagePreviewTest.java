/*
 * Checks that tapping a preview thumbnail puts a full-screen image pager over the theme detail
 * view, that swiping changes the page and reports each change, that clicking a page closes the
 * pager, and that with the ad-removed setting on a tap opens nothing. The helpers tap, swipe and
 * sample a pixel, and each one drains the main looper so that posted work has finished before the
 * test asserts anything. Business state is reset first through the helper in the activity test.
 */
package com.telbenex.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.cmcm.gl.widget.GLViewPager;
import com.telbenex.base.util.SettingUtils;
import com.telbenex.launcher.theme.base.ImagePreviewView;
import com.telbenex.launcher.theme.base.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ImagePreviewTest {

    @Before
    public void setUp() throws Exception {
        // The business singleton keeps its started state from one test to the next, so it is reset
        // here so that launch() starts it again.
        ThemePreviewActivityTest.resetBusiness();
    }

    /**
     * Clicks the thumbnail at the given index and drains the looper so the overlay gets attached.
     * Returns the detail container, which should then hold the overlay as its second child.
     */
    private static ViewGroup tapPreview(ThemePreviewActivity activity, int index) {
        ((ViewGroup) activity.findViewById(R.id.detail_previews)).getChildAt(index).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return (ViewGroup) activity.findViewById(R.id.theme_detail);
    }

    private static int centrePixel(View view) {
        // Native graphics mode makes drawing real, so the colour of the middle pixel shows which
        // image is on screen. For example, on a 200×100 view it samples (100, 50).
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap.getPixel(view.getWidth() / 2, view.getHeight() / 2);
    }

    /**
     * Sends a drag as one down, two moves and one up, 10 ms apart, all at mid-height. For a
     * 1000-px view going from 800 to 200, the moves are at 500 and then 200, and the up is at 200.
     */
    private static void swipe(View view, float fromX, float toX) {
        long time = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, fromX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10, MotionEvent.ACTION_MOVE, (fromX + toX) / 2, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 20, MotionEvent.ACTION_MOVE, toX, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 30, MotionEvent.ACTION_UP, toX, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void tapOpensPagerThatSwipesReportsAndCloses() throws Exception {
        ThemePreviewActivity activity = ThemePreviewActivityTest.launch();
        ViewGroup detail = tapPreview(activity, 1);
        // The second child is the image overlay added on top of the detail content.
        assertEquals(2, detail.getChildCount());
        ImagePreviewView preview = (ImagePreviewView) detail.getChildAt(1);
        GLViewPager pager = (GLViewPager) preview.getChildAt(0);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(Color.rgb(40, 150, 60), centrePixel(preview));
        AppStartTest.screenshot(activity, "theme-preview-open.png");

        float width = preview.getWidth();
        // Dragging from right to left moves forward one page, from 1 to 2, and the centre colour
        // changes with it.
        swipe(preview, width * 0.8f, width * 0.2f);
        assertEquals(2, pager.getCurrentItem());
        assertEquals(Color.rgb(40, 80, 200), centrePixel(preview));
        // The first swipe makes exactly one detail report carrying these fields. The swipe back
        // adds a second one, so the event prefix counts two.
        assertEquals(1, ThemePreviewActivityTest.reported("beautify_theme_detail click=14 inlet=2 context=1"));
        swipe(preview, width * 0.2f, width * 0.8f);
        assertEquals(1, pager.getCurrentItem());
        assertEquals(2, ThemePreviewActivityTest.reported("beautify_theme_detail"));

        // Clicking the visible page removes the overlay and leaves only the original child.
        pager.getChildAt(0).performClick();
        assertEquals(1, detail.getChildCount());
    }

    @Test
    public void disabledPreviewOpensNothing() {
        // With ad_removed set, tapping the first thumbnail adds nothing to the detail container.
        SettingUtils.putBoolean("ad_removed", true);
        ThemePreviewActivity activity = ThemePreviewActivityTest.launch();
        assertEquals(1, tapPreview(activity, 0).getChildCount());
    }
}
