/*
 * Starts the app the way the launcher does and checks the theme preview screen through Robolectric
 * with native graphics, on a screen of 360 by 640 dp at xhdpi. Helpers gather the visible texts of
 * the view tree and draw the window into a PNG. The test prints both and asserts the expected
 * labels, the icon and the three previews.
 */
package com.telbenex.launcher.theme;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.telbenex.launcher.theme.base.R;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/**
 * The app's start: the launcher's intent opens the theme preview. It prints what the screen shows
 * and writes a screenshot to target/theme-preview.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
public class AppStartTest {

    static void collectTexts(View view, List<String> texts) {
        // A hidden or gone view ends the walk for its whole subtree, so text inside hidden
        // containers is not collected.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // TextView is checked first, so its subclasses such as Button count as text and are not
        // walked as containers.
        if (view instanceof TextView) {
            texts.add(((TextView) view).getText().toString());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collectTexts(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }

    static void screenshot(Activity activity, String name) throws Exception {
        View root = activity.getWindow().getDecorView();
        // Uses the decor view's laid-out size, so layout must already have run. A view that was
        // never measured has zero size, and createBitmap rejects that.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory. The target directory must already exist,
        // because FileOutputStream does not create it.
        File file = new File("target", name);
        FileOutputStream out = new FileOutputStream(file);
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + file.getAbsolutePath());
    }

    @Test
    public void launcherIntentShowsTheTheme() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        assertEquals(ThemePreviewActivity.class.getName(), launch.getComponent().getClassName());

        Activity activity = Robolectric.buildActivity(ThemePreviewActivity.class, launch).setup().get();
        // Runs the tasks posted to the main looper during start-up, so that their views are filled
        // before the screen is read.
        shadowOf(Looper.getMainLooper()).idle();

        List<String> texts = new ArrayList<String>();
        collectTexts(activity.getWindow().getDecorView(), texts);
        System.out.println("Screen shows: " + texts);
        assertTrue(texts.containsAll(java.util.Arrays.asList("Theme", "1.0", "Telbenex", "Apply")));
        assertNotNull(((ImageView) activity.findViewById(R.id.detail_icon)).getDrawable());
        // The preview strip is expected to hold exactly 3 children.
        assertEquals(3, ((ViewGroup) activity.findViewById(R.id.detail_previews)).getChildCount());
        screenshot(activity, "theme-preview.png");
    }
}
