/*
 * Tests ResourceLoader's file helpers on temporary files: choosing a density folder, reading text,
 * opening a stream on a missing file, decoding a bitmap and scaling it for density. A JUnit
 * temporary folder holds the files. The PNG is written with ImageIO and decoded with native
 * graphics mode on.
 */
package com.welrovan.theme.resource;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;

import java.awt.image.BufferedImage;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import javax.imageio.ImageIO;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ResourceLoaderTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void picksDensityFolderOnlyWhenItsFileExists() throws Exception {
        // Only xxhdpi/icon.png exists. At 480 dpi that copy is chosen. At 320 and 240 dpi the
        // plain path comes back, because there is no matching file for those densities.
        String icon = new File(folder.getRoot(), "icon.png").getPath();
        assertTrue(folder.newFolder("xxhdpi").isDirectory());
        folder.newFile("xxhdpi/icon.png");

        assertEquals(folder.getRoot() + "/xxhdpi/icon.png", ResourceLoader.getDensityPath(icon, 480));
        assertEquals(icon, ResourceLoader.getDensityPath(icon, 320));
        assertEquals(icon, ResourceLoader.getDensityPath(icon, 240));

        folder.newFile("bg.png");
        // With a null first argument and the file at the root, the name is returned just as it was
        // passed in.
        assertEquals("bg.png", ResourceLoader.resolveDensityPath(null, folder.getRoot() + "/", "bg.png"));
    }

    @Test
    public void readsTextWithItsNewlines() throws Exception {
        File text = folder.newFile("config.txt");
        Files.write(text.toPath(), "first\nsecond".getBytes(StandardCharsets.UTF_8));

        // Every line is given a newline, including the last, so "first\nsecond" comes back as
        // "first\nsecond\n". A missing file reads as an empty string, while openFileStream returns
        // null.
        assertEquals("first\nsecond\n", ResourceLoader.readFileText(text.getPath()));
        assertEquals("", ResourceLoader.readFileText(folder.getRoot() + "/missing.txt"));
        assertNull(ResourceLoader.openFileStream(folder.getRoot() + "/missing.txt"));
    }

    @Test
    public void decodesWrittenPngAndNullForMissing() throws Exception {
        File png = folder.newFile("image.png");
        ImageIO.write(new BufferedImage(12, 8, BufferedImage.TYPE_INT_ARGB), "png", png);

        Bitmap mutable = ResourceLoader.loadMutableBitmap(png.getPath());
        assertNotNull(mutable);
        assertEquals(12, mutable.getWidth());
        assertEquals(8, mutable.getHeight());
        // The decoded bitmap must be mutable, unlike a plain decode.
        assertTrue(mutable.isMutable());

        // The source density is half the display's, so the 12-px-wide image is scaled by 2 to a
        // width of 24.
        Bitmap scaled = ResourceLoader.loadBitmapForDensity(RuntimeEnvironment.getApplication(), png.getPath(),
                RuntimeEnvironment.getApplication().getResources().getDisplayMetrics().densityDpi / 2);
        assertEquals(24, scaled.getWidth());

        assertNull(ResourceLoader.loadMutableBitmap(folder.getRoot() + "/missing.png"));
    }
}
