/*
 * Static file helpers that open streams, read text and decode bitmaps, preferring hdpi/ or xxhdpi/
 * variants of a path when such a file exists. Every bitmap load goes through decodeSampled, which
 * retries at coarser sampling after an OutOfMemoryError.
 */
package com.welrovan.theme.resource;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.BitmapFactory.Options;
import android.util.DisplayMetrics;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class ResourceLoader {

    public ResourceLoader() {
    }

    public static Bitmap loadMutableBitmap(String imagePath) {

        Options opts = new Options();
        // There is no density scaling, and the bitmap can be altered after decoding.
        opts.inScaled = false;
        opts.inMutable = true;
        return decodeSampled(imagePath, opts);

    }

    /**
     * Returns null if the file cannot be opened; the caller must close a returned stream.
     */
    public static InputStream openFileStream(String filePath) {
        InputStream is = null;
        try {
            is = new FileInputStream(filePath);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return is;
    }

    public static Bitmap loadBitmapForDensity(Context context, String imagePath, int imageDensity) {
        Options opts = new Options();

        int deviceDensity = context.getResources().getDisplayMetrics().densityDpi;

        String targetPath = getDensityPath(imagePath, deviceDensity);

        int density;
        // A variant found for the device is decoded at device density, so it is not scaled.
        // Otherwise imageDensity drives scaling: for example, 320 on a 480 device enlarges the
        // image by 1.5.
        if (!targetPath.equals(imagePath)) { // 路径不相同，则说明找到相同密度的对应内容
            density = deviceDensity;
        } else {
            targetPath = imagePath;
            density = imageDensity;
        }

        opts.inDensity = density;
        opts.inTargetDensity = deviceDensity;
        return decodeSampled(targetPath, opts);
    }

    /**
     * Null options start at sample size 1; a caller's options object is changed in place when
     * retries raise its sample size.
     */
    public static Bitmap decodeSampled(String imagePath, Options opts) {
        if (opts == null) {
            opts = new Options();
            opts.inSampleSize = 1;
        }

        Bitmap bitmap = null;
        while (true) {
            try {
                bitmap = BitmapFactory.decodeFile(imagePath, opts);
                break;
            } catch (OutOfMemoryError e) {
                // Starting from 1, sizes go 2, 4, then 8, which stops the loop. That allows at
                // most three decodes, and the result is null if all of them fail.
                opts.inSampleSize = Math.max(opts.inSampleSize, 1) * 2;
                if (opts.inSampleSize > 4) {
                    break;
                }
            }
        }
        return bitmap;
    }

    /**
     * basePath and path are joined with no separator; with a null context, path comes back
     * unchanged.
     */
    public static String resolveDensityPath(Context context, String basePath, String path) {
        String densityPath = path;
        if (context != null) {
            int deviceDensity = context.getResources().getDisplayMetrics().densityDpi;
            // Only densities at or below DENSITY_HIGH try hdpi/; there is no xxhdpi/ step here.
            if (deviceDensity <= DisplayMetrics.DENSITY_HIGH) {
                // 屏幕密度小于等于240则尝试从hdpi文件夹加载
                String resName = path.substring(path.lastIndexOf("/") + 1);
                densityPath = path.replace(resName, "hdpi/" + resName);
            }
        }
        if (!new File(basePath + densityPath).exists()) { // 不存在的话使用默认的
            densityPath = path;
        }

        return densityPath;
    }

    /**
     * Every line gets a newline appended, so the text of a non-empty file ends in a newline. On
     * error, the text read so far, or "", is returned.
     */
    public static String readFileText(String path) {

        FileInputStream fis = null;
        BufferedReader br = null;
        String str = "";
        try {
            fis = new FileInputStream(path);
            br = new BufferedReader(new InputStreamReader(fis));
            for (String line = null; (line = br.readLine()) != null;) {
                str += line;
                str += "\n";
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null)
                try {
                    fis.close();
                } catch (IOException e) {

                }
            if (br != null)
                try {
                    br.close();
                } catch (IOException e) {
                }
        }

        return str;
    }

    /**
     * Densities above DENSITY_HIGH and below DENSITY_XXHIGH keep imagePath. For example, 480 dpi
     * with /t/bg.png tries /t/xxhdpi/bg.png.
     */
    public static String getDensityPath(String imagePath, int density) {
        String targetPath = imagePath;
        if (density <= DisplayMetrics.DENSITY_HIGH) {
            String name = imagePath.substring(imagePath.lastIndexOf("/") + 1);
            targetPath = imagePath.replace(name, "hdpi/" + name);
        } else if (density >= DisplayMetrics.DENSITY_XXHIGH) {
            String name = imagePath.substring(imagePath.lastIndexOf("/") + 1);
            targetPath = imagePath.replace(name, "xxhdpi/" + name);
        }
        File file = new File(targetPath);
        if (!file.exists()) {
            targetPath = imagePath;
        }
        return targetPath;
    }
}
