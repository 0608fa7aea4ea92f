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

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class Md5UtilsTest {
    private static final String ABC_MD5 = "900150983cd24fb0d6963f7d28e17f72";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void digestsStringBytesFileAndStream() throws Exception {
        byte[] abc = "abc".getBytes(StandardCharsets.UTF_8);
        File file = folder.newFile("abc.txt");
        Files.write(file.toPath(), abc);

        assertEquals(ABC_MD5, Md5Utils.md5String("abc"));
        assertEquals("d41d8cd98f00b204e9800998ecf8427e", Md5Utils.md5Bytes(new byte[0]));
        assertEquals(ABC_MD5, Md5Utils.md5File(file));
        assertEquals(ABC_MD5, Md5Utils.md5Stream(new ByteArrayInputStream(abc)));
    }

    @Test
    public void missingFileNullOrBrokenStreamGiveNull() {
        assertNull(Md5Utils.md5File(new File(folder.getRoot(), "missing")));
        assertNull(Md5Utils.md5Stream(null));

        InputStream broken = new SequenceInputStream(new ByteArrayInputStream(new byte[1024]),
                new InputStream() {
                    @Override
                    public int read() throws IOException {
                        throw new IOException("broken");
                    }
                });
        assertNull(Md5Utils.md5Stream(broken));
        assertEquals(ABC_MD5, Md5Utils.md5String("abc"));
    }

    @Test
    public void decodesBase64() {
        assertEquals("hello theme", Md5Utils.decodeBase64("aGVsbG8gdGhlbWU="));
    }
}
