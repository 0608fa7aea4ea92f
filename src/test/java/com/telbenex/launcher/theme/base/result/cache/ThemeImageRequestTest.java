/*
 * Runs ThemeImageRequest against a local ThemeServer that serves a sample catalogue and one image
 * from a temporary folder. It covers paging the hot list, failure when the server is unreachable,
 * image loads that are then served from memory, and the byte budget of MemoryCache. Results come
 * back through callbacks, so await polls the shared reference while draining the main looper. The
 * memory cache is reset before each test, and the request singleton is released after it.
 */
package com.telbenex.launcher.theme.base.result.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.os.Looper;
import android.util.Pair;

import com.telbenex.base.theme.ResultCallback;
import com.telbenex.base.util.SettingUtils;
import com.telbenex.launcher.common.util.PrivacyUtils;
import com.telbenex.launcher.theme.base.result.ThemeItem;

import java.io.File;
import java.net.ServerSocket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import themeserver.ThemeServer;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ThemeImageRequestTest {

    /**
     * Holds the rewritten catalogue and the copied image, and is deleted after each test.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private ThemeServer server;
    private String base;

    /** The sample catalogue and its images, served on a free port. */
    @Before
    public void startServer() throws Exception {
        // Binding to port 0 lets the system pick a free port. Closing the socket frees that port
        // for the server.
        ServerSocket socket = new ServerSocket(0);
        int port = socket.getLocalPort();
        socket.close();
        base = "http://localhost:" + port + "/";
        File sample = new File("stubs/themeserver");
        String catalogue = new String(Files.readAllBytes(new File(sample, "catalogue.json").toPath()), StandardCharsets.UTF_8);
        File copy = folder.newFile("catalogue.json");
        // Rewrites every fixed 8080 base URL in the sample to the chosen port, so that item URLs
        // such as base + "images/aurora.png" point at this server.
        Files.write(copy.toPath(), catalogue.replace("http://localhost:8080/", base).getBytes(StandardCharsets.UTF_8));
        folder.newFolder("images");
        Files.copy(new File(sample, "images/tide.png").toPath(), new File(folder.getRoot(), "images/tide.png").toPath());
        server = new ThemeServer(port, copy);
        server.start();
        // Points the request code's base URL at the local server.
        SettingUtils.putString(PrivacyUtils.BASE_URL_KEY, base);
        // Clears bitmaps cached by earlier tests so that the first load really goes to the server.
        MemoryCache.getInstance().reset();
    }

    @After
    public void stopServer() {
        // Releases the request singleton before the server stops.
        ThemeImageRequest.getInstance().release();
        server.stop();
    }

    /**
     * Polls up to 500 times, 10 ms apart (about 5 s), and drains the main looper each time so
     * callbacks posted there can run. Returns null if no result arrived in that time.
     */
    private static <T> T await(AtomicReference<T> result) throws InterruptedException {
        for (int i = 0; i < 500 && result.get() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return result.get();
    }

    /**
     * Loads one page of the hot list. The callback must answer with the hot type's id, and its
     * success flag is returned.
     */
    private static boolean loadPage(RequestType type) throws InterruptedException {
        final AtomicReference<Boolean> success = new AtomicReference<Boolean>();
        ThemeImageRequest.getInstance().loadPage(ThemeImageRequest.HOT_DATA_TYPE, type, 2, new ResultCallback() {
            @Override
            public void onResult(boolean ok, String id, String[] params) {
                assertEquals(ThemeImageRequest.HOT_DATA_TYPE, id);
                success.set(ok);
            }
        });
        return await(success);
    }

    /**
     * Reads the response cached for the hot type, which stays null until a load succeeds.
     */
    private static ThemeListResponse hotList() {
        return (ThemeListResponse) ThemeImageRequest.getInstance().getResponse(ThemeImageRequest.HOT_DATA_TYPE);
    }

    private static Pair<String, Bitmap> loadImage(String url) throws InterruptedException {
        final AtomicReference<Pair<String, Bitmap>> image = new AtomicReference<Pair<String, Bitmap>>();
        ThemeImageRequest.getInstance().loadImages(url, new ImageCallback<Pair<String, Bitmap>>() {
            @Override
            public void onResult(boolean success, Pair<String, Bitmap> result) {
                image.set(result);
            }
        });
        return await(image);
    }

    @Test
    public void pagesThroughTheHotList() throws Exception {
        assertTrue(loadPage(RequestType.Refresh));
        ThemeListResponse list = hotList();
        assertTrue(list.isLoaded());
        assertTrue(list.hasMore());
        // The server has three items in total, but the first page holds two, so hasMore is true.
        assertEquals(3, list.getTotal());
        assertEquals(2, list.getTotalCount());
        ThemeItem aurora = list.getItems().get(0);
        String image = base + "images/aurora.png";
        // Checks each catalogue field as parsed. One image URL fills the image, thumbnail and
        // cover fields, and fields the sample leaves out come back as empty strings.
        assertEquals(Arrays.asList("Aurora", "Telbenex", "com.telbenex.theme.aurora", "1.1", "3.2MB", image, image,
                image, base + "apk/aurora.apk", "", "", "", ""), Arrays.asList(aurora.getName(), aurora.getAuthor(),
                aurora.getPackageName(), aurora.getVersion(), aurora.getSize(), aurora.getImageUrl(),
                aurora.getThumbnailUrl(), aurora.getNewCoverUrl(), aurora.getDownloadUrl(), aurora.getCountry(),
                aurora.getVersionFlag(), aurora.getLockerDownloadUrl(), aurora.getCpack()));
        assertEquals(Arrays.asList(1L, 1000L, 100L, 1L, 1L), Arrays.asList(aurora.getId(),
                (long) aurora.getDownloadCount(), (long) aurora.getFavoriteCount(), (long) aurora.getRecommend(),
                (long) aurora.getShowPosition()));
        assertEquals(Arrays.asList(image), aurora.getImages());

        // LoadMore adds the third item after the first two, and then nothing more is available.
        assertTrue(loadPage(RequestType.LoadMore));
        assertEquals(3, hotList().getTotalCount());
        assertEquals("Tide", hotList().getItems().get(2).getName());
        assertFalse(hotList().hasMore());

        // Past the end the server answers resCode 1: no data, and the list held stays.
        assertFalse(loadPage(RequestType.LoadMore));
        assertEquals(3, hotList().getTotalCount());

        // Refresh replaces the list with the first page again, which takes the count from 3 back
        // to 2.
        assertTrue(loadPage(RequestType.Refresh));
        assertEquals(2, hotList().getTotalCount());
    }

    @Test
    public void unreachableServerReportsFailure() throws Exception {
        server.stop();
        assertFalse(loadPage(RequestType.Refresh));
        // A failed first load leaves no cached response behind.
        assertNull(hotList());
    }

    @Test
    public void imageIsLoadedOnceThenServedFromMemory() throws Exception {
        String url = base + "images/tide.png";
        Pair<String, Bitmap> first = loadImage(url);
        assertEquals(url, first.first);
        // These are the sample image's dimensions: 90×160.
        assertEquals(90, first.second.getWidth());
        assertEquals(160, first.second.getHeight());

        // With the server stopped, the second load can only come from memory, and it returns the
        // very same bitmap instance.
        server.stop();
        Pair<String, Bitmap> again = loadImage(url);
        assertSame(first.second, again.second);
    }

    @Test
    public void memoryCacheCountsBitmapBytes() {
        MemoryCache cache = MemoryCache.getInstance();
        Bitmap[] bitmaps = new Bitmap[5];
        for (int i = 0; i < bitmaps.length; i++) {
            // Each 256×256 ARGB_8888 bitmap takes 256·256·4 = 262,144 bytes, so four of them fill
            // exactly 1,048,576 bytes and the fifth forces an eviction.
            bitmaps[i] = Bitmap.createBitmap(256, 256, Bitmap.Config.ARGB_8888);
            assertTrue(cache.put("image" + i, bitmaps[i]));
        }
        // Five of 256 KiB pass the 1 MiB budget: the oldest goes.
        assertFalse(cache.containsKey("image0"));
        assertSame(bitmaps[4], cache.get("image4"));
        // put refuses a null bitmap.
        assertFalse(cache.put("none", null));

        cache.remove("image4");
        assertNull(cache.get("image4"));
        cache.clear();
        assertFalse(cache.containsKey("image2"));

        cache.put("image1", bitmaps[1]);
        // Once a cached bitmap has been recycled, get no longer returns it.
        bitmaps[1].recycle();
        assertNull(cache.get("image1"));
        cache.clear();
    }
}
