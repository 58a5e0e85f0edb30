/*
 * Answers which maker built the phone, with one method per maker, each running a substring test on
 * Build.MANUFACTURER. FloatWindowManager uses these answers to choose how to check for and grant
 * the overlay permission.
 */
package com.news.core.permission.rom;

import android.os.Build;

/**
 * Tells which maker's system the phone runs, by Build.MANUFACTURER; each of these grants the
 * overlay permission on its own settings page.
 */
public final class RomChecker {

    public static boolean isMiuiRom() {
        return isManufacturer("xiaomi");
    }

    public static boolean isMeizuRom() {
        return isManufacturer("meizu");
    }

    public static boolean isHuaweiRom() {
        return isManufacturer("huawei");
    }

    public static boolean is360Rom() {
        return isManufacturer("qiku") || isManufacturer("360");
    }

    public static boolean isOppoRom() {
        return isManufacturer("oppo");
    }

    private static boolean isManufacturer(String name) {
        // Lowercasing first makes the test ignore case, so "MEIZU" becomes "meizu" and matches.
        // contains also matches the name inside a longer string, and a null manufacturer matches
        // nothing.
        return Build.MANUFACTURER != null && Build.MANUFACTURER.toLowerCase().contains(name);
    }
}
