/*
 * Plain settings holder: dispatch switches on type, and both loaders request its url.
 */
package com.news.core.hotword;

import android.content.Context;

public final class LoaderConfig {
    public Context context;
    public int type;
    public String title;
    public String url;
    public int count;
    public boolean enabled;
}
