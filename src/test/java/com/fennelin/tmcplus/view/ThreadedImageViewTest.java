/*
 * Exercises the picture loading behind ThreadedImageView. Setup registers a StubServer route that
 * answers every /images/ path with one small BMP and counts each request in fetches. The first
 * test follows one URL through the server, the static memory cache and the disk cache; the others
 * check a failing URL, the disk cache's size limit and DiskLruCache's single editor per key.
 */
package com.fennelin.tmcplus.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;

import com.fennelin.tmcplus.imageloader.DiskImageCache;
import com.fennelin.tmcplus.imageloader.MemoryImageCache;
import com.fennelin.tmcplus.imageloader.UrlImageLoader;
import com.fennelin.tmcplus.util.cache.DiskLruCache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicInteger;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import stubserver.StubServer;

/**
 * Card pictures from URLs: fetched once from the stand-in server, then found in the memory cache, then on disk.
 */
@RunWith(RobolectricTestRunner.class)
public class ThreadedImageViewTest {

    private StubServer server;
    private final AtomicInteger fetches = new AtomicInteger();

    @Before
    public void startServer() throws Exception {
        server = StubServer.start();
        // The server sends text, so the picture is a BMP whose bytes are all below 0x80.
        final String image = new String(bmp(40, 30), StandardCharsets.UTF_8);
        server.register("/images/*", request -> {
            fetches.incrementAndGet();
            return image;
        });
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void urlImageComesFromServerThenMemoryThenDisk() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        String url = server.url() + "images/card.bmp";

        ThreadedImageView first = new ThreadedImageView(app);
        first.setImageUrl(url);
        Bitmap loaded = waitForBitmap(first);
        assertEquals(40, loaded.getWidth());
        assertEquals(1, fetches.get());

        // Memory hit: delivered at once, on this thread.
        ThreadedImageView second = new ThreadedImageView(app);
        second.setImageUrl(url);
        // Checked with no waiting, so a memory hit must set the drawable inside setImageUrl.
        assertSame(loaded, ((BitmapDrawable) second.getDrawable()).getBitmap());

        // With the memory cache emptied, the disk cache answers; the server is not asked again.
        Field memory = ThreadedImageView.class.getDeclaredField("memoryCache");
        memory.setAccessible(true);
        ((MemoryImageCache) memory.get(null)).evictAll();
        ThreadedImageView third = new ThreadedImageView(app);
        third.setImageUrl(url);
        // A disk hit decodes a new Bitmap, so it is not the same object as the first load's.
        assertNotSame(loaded, waitForBitmap(third));
        assertEquals(1, fetches.get());
    }

    @Test
    public void failingUrlLeavesTheViewEmpty() throws Exception {
        String url = server.url() + "images/gone.bmp";
        server.stop();
        ThreadedImageView view = new ThreadedImageView(RuntimeEnvironment.getApplication());
        view.setImageUrl(url);
        // Waits about one second (20 × 50 ms) for any late result before checking that none came.
        for (int i = 0; i < 20; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertNull(view.getDrawable());
        // Restarted so stopServer after the test has a running server to stop.
        server = StubServer.start();
    }

    @Test
    public void diskCacheDropsTheLeastRecentlyUsedPastItsSize() throws Exception {
        // Each picture takes 4898 bytes on disk: two fit in 10000, a third pushes one out.
        Application app = RuntimeEnvironment.getApplication();
        DiskImageCache disk = new DiskImageCache(app, 10000);
        String a = server.url() + "images/a.bmp";
        String b = server.url() + "images/b.bmp";
        String c = server.url() + "images/c.bmp";
        fetch(disk, a);
        fetch(disk, b);
        assertNotNull(disk.get(a));
        fetch(disk, c);
        // Reading a made it more recently used than b, so b is the one pushed out: 3 × 4898 =
        // 14694 bytes exceeds 10000.
        assertNotNull(disk.get(a));
        assertNull(disk.get(b));
        assertNotNull(disk.get(c));
        // Each fetch gets a fresh memory cache, so no load is answered from memory and every URL
        // reaches the server once.
        assertEquals(3, fetches.get());
    }

    @Test
    public void aKeyBeingWrittenGetsNoSecondEditor() throws Exception {
        DiskLruCache cache = DiskLruCache.open(new File(RuntimeEnvironment.getApplication().getCacheDir(), "edits"), 10000);
        DiskLruCache.Editor first = cache.edit("a");
        assertNull(cache.edit("a"));
        first.abort();
        // An aborted edit leaves no entry, and the key can be edited again.
        assertNull(cache.get("a"));
        assertNotNull(cache.edit("a"));
    }

    private static void fetch(DiskImageCache disk, String url) throws InterruptedException {
        ThreadedImageView view = new ThreadedImageView(RuntimeEnvironment.getApplication());
        new UrlImageLoader(new MemoryImageCache(1 << 20), disk, view, url).load();
        // The loader writes the disk entry before it hands the picture to the view.
        waitForBitmap(view);
    }

    private static Bitmap waitForBitmap(ThreadedImageView view) throws InterruptedException {
        // Polls up to 300 × 50 ms, about fifteen seconds, draining the main looper each round; the
        // assertion fails if no drawable appeared.
        for (int i = 0; i < 300 && view.getDrawable() == null; i++) {
            Thread.sleep(50);
            Shadows.shadowOf(Looper.getMainLooper()).idle();
        }
        assertNotNull("no picture arrived", view.getDrawable());
        return ((BitmapDrawable) view.getDrawable()).getBitmap();
    }

    /** A 24-bit BMP of one colour; width*3 a multiple of 4 and every header value below 0x80 per byte. */
    private static byte[] bmp(int width, int height) {
        // For width 40 a row is 120 bytes, a multiple of 4, so rows need no padding; with height
        // 30 the file is 54 + 3600 = 3654 bytes.
        int row = width * 3;
        int size = 54 + row * height;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write('B');
        out.write('M');
        // File-header fields file size, reserved and pixel offset 54, then the info header's size
        // 40, width and height.
        int[] header = {size, 0, 54, 40, width, height};
        for (int value : header) {
            le(out, value, 4);
        }
        le(out, 1, 2);
        le(out, 24, 2);
        // No compression, the pixel data size, then resolution and palette counts left at zero.
        int[] rest = {0, row * height, 0, 0, 0, 0};
        for (int value : rest) {
            le(out, value, 4);
        }
        for (int i = 0; i < width * height; i++) {
            out.write(0x60);
            out.write(0x20);
            out.write(0x10);
        }
        return out.toByteArray();
    }

    private static void le(ByteArrayOutputStream out, int value, int bytes) {
        for (int i = 0; i < bytes; i++) {
            // Lowest byte first: 3654 is written as 0x46, 0x0E, 0x00, 0x00.
            out.write((value >> (8 * i)) & 0xFF);
        }
    }
}
