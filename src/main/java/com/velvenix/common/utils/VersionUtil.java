package com.velvenix.common.utils;

import android.content.pm.PackageManager;

import com.velvenix.common.CommonAppContext;

/**
 * The app's version (the manifest's versionName) and whether a server version is newer.
 */
public class VersionUtil {

    public static String getVersion() {
        try {
            return CommonAppContext.sInstance.getPackageManager()
                    .getPackageInfo(CommonAppContext.sInstance.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // An unknown version is "", which splits into one empty part that reads as 0.
            return "";
        }
    }

    /** true unless version (e.g. "2.4.0") is newer than the app's, part by part. */
    public static boolean isLatest(String version) {
        if (version == null || version.isEmpty()) {
            return true;
        }
        String[] mine = getVersion().split("\\.");
        String[] other = version.split("\\.");
        // A missing part counts as 0, so "2.4" equals "2.4.0". A non-numeric part also reads as 0.
        for (int i = 0; i < Math.max(mine.length, other.length); i++) {
            int a = i < mine.length ? parse(mine[i]) : 0;
            int b = i < other.length ? parse(other[i]) : 0;
            if (a != b) {
                // The first differing part decides: mine 2.10 against 2.9 compares 10 > 9, so the
                // app is the latest.
                return a > b;
            }
        }
        return true;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
