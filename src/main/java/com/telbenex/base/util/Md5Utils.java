/*
 * Computes lowercase hex MD5 digests of files, streams, byte arrays and strings, and decodes
 * Base64 text. The static block creates two shared MessageDigest instances: one for files, and one
 * shared by streams and byte arrays. Every method that updates a digest is synchronized on the
 * class, so updates from different calls never interleave. Each digest() call completes and resets
 * its digest, and the error paths call reset(), so no partial data carries into the next call.
 */
package com.telbenex.base.util;

import android.util.Base64;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Md5Utils {
    protected static MessageDigest streamDigest;
    protected static MessageDigest fileDigest;

    protected static char HEX_DIGITS[] = { '0', '1', '2', '3', '4', '5', '6',
            '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };

    static {
        try {
            streamDigest = MessageDigest.getInstance("MD5");
            fileDigest = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            // If MD5 is unavailable, this is only logged and both digest fields stay null.
            System.err.println(Md5Utils.class.getName()
                    + "failure");
            e.printStackTrace();
        }
    }

    public static String decodeBase64(String encoded) {
        // The platform default charset is used both to turn the input into bytes and to build the
        // result string.
        byte[] data = Base64.decode(encoded.getBytes(), Base64.DEFAULT);
        return new String(data);
    }

    private static String toHex(byte[] data) {
        return toHexRange(data, 0, data.length);
    }

    private static String toHexRange(byte[] data, int offset, int len) {
        // Two hex characters per byte, so a 16-byte MD5 digest becomes 32 characters.
        StringBuffer buf = new StringBuffer(len * 2);
        for (int i = offset, ix = offset + len; i < ix; ++i) {
            appendHex(data[i], buf);
        }
        return buf.toString();
    }

    private static void appendHex(byte b, StringBuffer buf) {
        // Masking before the shift keeps the sign bit out. For byte 0xAB (-85), high = 0xA and low
        // = 0xB, giving "ab".
        int high = (b & 0xf0) >> 4;
        int low = b & 0x0f;

        buf.append(HEX_DIGITS[high]);
        buf.append(HEX_DIGITS[low]);
    }

    public static synchronized String md5File(File file) {
        try (InputStream bis = new FileInputStream(file)) {
            byte[] buffer = new byte[1024];
            int numRead;
            while ((numRead = bis.read(buffer)) > 0) {
                fileDigest.update(buffer, 0, numRead);
            }
        } catch (Exception e) {
            // Any open or read error yields null instead of a hash; the file is closed either way.
            fileDigest.reset();
            return null;
        }
        return toHex(fileDigest.digest());
    }

    public static synchronized String md5Stream(InputStream stream) {
        if (stream == null) {
            return null;
        }
        byte[] buffer = new byte[1024];
        int numRead = 0;
        try {
            while ((numRead = stream.read(buffer, 0, 1024)) != -1) {
                streamDigest.update(buffer, 0, numRead);
            }
            // The stream is closed only after reading completes; when an exception is thrown it is
            // left open for the caller.
            stream.close();
        } catch (Exception e) {
            streamDigest.reset();
            return null;
        }
        return toHex(streamDigest.digest());
    }

    public static String md5String(String str) {
        // Uses the platform default charset, so the hash of non-ASCII text depends on that
        // charset.
        return md5Bytes(str.getBytes());
    }

    public static synchronized String md5Bytes(byte[] bytes) {
        // digest() completes and resets streamDigest, so each call hashes only these bytes.
        streamDigest.update(bytes);
        return toHex(streamDigest.digest());
    }
}
