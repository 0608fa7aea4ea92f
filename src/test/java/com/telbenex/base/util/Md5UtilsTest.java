/*
 * Tests Md5Utils. The string, byte, file and stream digests must agree for the same input. A
 * missing file, a null stream or a stream that fails mid-read must give null. A stream read
 * blocked on one thread must not disturb a string digest computed on another. The digests are
 * compared as lowercase hex.
 */
package com.telbenex.base.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.SequenceInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.CountDownLatch;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Md5UtilsTest {
    /**
     * Expected digest of the UTF-8 bytes of "abc", shared by every form of input below.
     */
    private static final String ABC_MD5 = "900150983cd24fb0d6963f7d28e17f72";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void digestsStringBytesFileAndStream() throws Exception {
        byte[] abc = "abc".getBytes(StandardCharsets.UTF_8);
        File file = folder.newFile("abc.txt");
        Files.write(file.toPath(), abc);

        assertEquals(ABC_MD5, Md5Utils.md5String("abc"));
        // An input of zero bytes still yields a digest and not null.
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Utils.md5Bytes(new byte[0]));
        assertEquals(ABC_MD5, Md5Utils.md5File(file));
        assertEquals(ABC_MD5, Md5Utils.md5Stream(new ByteArrayInputStream(abc)));
    }

    @Test
    public void missingFileNullOrBrokenStreamGiveNull() {
        assertNull(Md5Utils.md5File(new File(folder.getRoot(), "missing")));
        assertNull(Md5Utils.md5Stream(null));

        // 1024 bytes read well, and then the read fails. The partial digest must be thrown away
        // and null returned.
        InputStream broken = new SequenceInputStream(new ByteArrayInputStream(new byte[1024]),
                new InputStream() {
                    @Override
                    public int read() throws IOException {
                        throw new IOException("broken");
                    }
                });
        assertNull(Md5Utils.md5Stream(broken));
        // A string digest after the failed stream must still be correct, so the failure may leave
        // no state behind.
        assertEquals(ABC_MD5, Md5Utils.md5String("abc"));
    }

    @Test
    public void streamHashIsNotMixedWithBytesHashOnAnotherThread() throws Exception {
        final CountDownLatch paused = new CountDownLatch(1);
        final CountDownLatch resume = new CountDownLatch(1);
        // After "abc" the stream blocks on its next read until resume is counted down. It then
        // reports end of stream, so the reader thread is held in the middle of a digest.
        final InputStream slow = new SequenceInputStream(new ByteArrayInputStream("abc".getBytes()),
                new InputStream() {
                    @Override
                    public int read() throws IOException {
                        paused.countDown();
                        try {
                            resume.await();
                        } catch (InterruptedException e) {
                            throw new IOException(e);
                        }
                        return -1;
                    }
                });
        final String[] hashes = new String[2];
        Thread reader = new Thread(() -> hashes[0] = Md5Utils.md5Stream(slow));
        reader.start();
        // Waits until the reader is blocked inside md5Stream before the second thread starts.
        paused.await();
        Thread other = new Thread(() -> hashes[1] = Md5Utils.md5String("abc"));
        other.start();
        // The wait is bounded at 500 ms, so that if md5String waited on the blocked reader, the
        // test would still go on to release it instead of hanging.
        other.join(500);
        resume.countDown();
        reader.join();
        other.join();
        // Both threads must get the digest of "abc", which shows that neither computation mixed
        // bytes into the other.
        assertEquals(ABC_MD5, hashes[0]);
        assertEquals(ABC_MD5, hashes[1]);
    }

    @Test
    public void decodesBase64() {
        assertEquals("hello theme", Md5Utils.decodeBase64("aGVsbG8gdGhlbWU="));
    }
}
