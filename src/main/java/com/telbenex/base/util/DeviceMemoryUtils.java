/*
 * Decides whether the device counts as low-end from the total RAM in /proc/meminfo, and checks
 * whether a service with a given class name is running. isLowEndDevice consults an override field
 * first, then a cached result, and runs the memory test only when neither applies. The test reads
 * the MemTotal line through getTotalMemoryKb. Every read or parse failure becomes a total of 0,
 * which the test treats as not low memory.
 */
package com.telbenex.base.util;

import android.app.ActivityManager;
import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class DeviceMemoryUtils {

    private static final String LOG_TAG = "SysUtils";

    /**
     * The total is read in kB and divided by 1024 before this comparison, so the threshold is in
     * MB.
     */
    private static final long LOW_MEMORY_THRESHOLD_MB = 512;

    private static final int SDK_THRESHOLD = 18;

    /**
     * Null until the first uncached isLowEndDevice call fills it; the stored result is then
     * reused, so RAM is read at most once for this check.
     */
    private static Boolean lowEndCache;
    // -1 means no override; otherwise 1 forces low-end and any other value forces not low-end
    private static int lowEndOverride = -1;

    private DeviceMemoryUtils() {
    }

    // Low memory: API level above 18 and less than 512 MB of total RAM
    private static boolean isLowMemoryDevice() {
        if (Build.VERSION.SDK_INT <= SDK_THRESHOLD) return false;
        int totalMemoryKb = getTotalMemoryKb();
        // Example: MemTotal 400000 kB gives 400000/1024 = 390 MB, which is below 512, so true. A
        // total of 0 from a failed read fails the first check and gives false.
        return (totalMemoryKb > 0 && totalMemoryKb / 1024 < LOW_MEMORY_THRESHOLD_MB);
     }

    public static boolean isLowEndDevice() {
        // The override is checked before the cache, so it takes effect even after a cached value
        // exists.
        if (lowEndOverride != -1) return lowEndOverride == 1;
        if (lowEndCache == null) {
            lowEndCache = isLowMemoryDevice();
        }
        return lowEndCache;
    }

 private static final String MEMINFO_FILE_QUALIFIED_PATH = "/proc/meminfo";
 /**
  * Anchored to a whole line: the MemTotal label, whitespace, a digit run captured as group 1, and
  * a literal kB suffix. A line with any other text does not match.
  */
 private static final String MEMTOTAL_REGEX = "^MemTotal:\\s+([0-9]+) kB$";

 // Returns the total RAM in kB read from /proc/meminfo, or 0 if it cannot be determined
 public static int getTotalMemoryKb() {
     Pattern memTotalPattern = Pattern.compile(MEMTOTAL_REGEX);
     try {
         FileReader fileReader = new FileReader(MEMINFO_FILE_QUALIFIED_PATH);
         try {
             BufferedReader reader = new BufferedReader(fileReader);
             try {
                 String line;
                 while ((line = reader.readLine()) != null) {
                     Matcher m = memTotalPattern.matcher(line);
                     if (m.find()) {
                         // A digit run too long for an int throws NumberFormatException, which the
                         // outer catch turns into a return of 0.
                         int parsedTotalKb = Integer.parseInt(m.group(1));
                         // The first matching line decides the result. A total of 1024 kB or less
                         // is logged as invalid and returns 0 without scanning further.
                         if (parsedTotalKb > 1024) {
                             return parsedTotalKb;
                         } else {
                             Log.w(LOG_TAG, "Invalid "
                                     + "/proc/meminfo total size in kB: " + m.group(1));
                             return 0;
                         }
                     }
                 }
             } finally {
                 reader.close();
             }
         } finally {
             fileReader.close();
         }
     } catch (Exception e) {
         Log.w(LOG_TAG, "Cannot get total physical size from "
                 +MEMINFO_FILE_QUALIFIED_PATH, e);
         return 0;
     }
     // Reached only when the whole file was read without any line matching the pattern.
     Log.w(LOG_TAG, MEMINFO_FILE_QUALIFIED_PATH +" lacks a MemTotal entry?");
     return 0;
 }

 @SuppressWarnings("deprecation")
 public static boolean isServiceRunning(Context context, String className) {
     // A null context, or a null or empty class name, returns false before any system call.
     if(context == null || TextUtils.isEmpty(className)) {
         return false;
     }
     ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
     for (ActivityManager.RunningServiceInfo service : activityManager.getRunningServices(Integer.MAX_VALUE)) {
         // Compares the full class name exactly, so a short or differently cased name never
         // matches.
         if (className.equals(service.service.getClassName()))
             return true;
     }
     return false;
 }

}
