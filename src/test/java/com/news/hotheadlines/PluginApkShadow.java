/*
 * Lets a plug-in's class loader read its apk entries during Robolectric tests, by standing in for
 * the element's findResource. It asks the element for its dex path and opens that file as a zip.
 * It returns a jar: URL only when the named entry exists; in every other case it returns null.
 */
package com.news.hotheadlines;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.IOException;
import java.net.URL;
import java.util.zip.ZipFile;

/**
 * The plug-in's class loader reads its apk's entries (assets/...) as class loader resources. On the JVM
 * Android's own jar handler can't load (java.base doesn't export the package it extends), so this looks
 * the entry up in the apk and hands back the JVM's plain jar: URL, as the device's loader would.
 */
@Implements(className = "dalvik.system.DexPathList$Element", isInAndroidSdk = false)
public class PluginApkShadow {

    /**
     * The platform element this shadow stands for; its dex path is read through its own method.
     */
    @RealObject
    private Object element;

    @Implementation
    protected URL findResource(String name) throws IOException {
        // Its own fields can't be read by reflection here (one is of the jar handler's type).
        String dexPath = ReflectionHelpers.callInstanceMethod(element, "getDexPath");
        File path = dexPath == null ? null : new File(dexPath);
        // A missing dex path, or one that is not a regular file such as a directory, yields null,
        // so no resource is reported from this element.
        if (path == null || !path.isFile()) {
            return null;
        }
        // The zip is only opened to check that the entry exists and is closed before returning;
        // the jar: URL opens the apk again when it is read.
        try (ZipFile apk = new ZipFile(path)) {
            return apk.getEntry(name) == null ? null : new URL("jar:" + path.toURI() + "!/" + name);
        }
    }
}
