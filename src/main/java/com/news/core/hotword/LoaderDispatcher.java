/*
 * Chooses a loader from config.type and hands it the config, container and listener through setup.
 */
package com.news.core.hotword;

import android.view.ViewGroup;

public final class LoaderDispatcher {

    public static void dispatch(LoaderConfig config, ViewGroup container, LoadListener listener) {
        // Type 3 selects SearchHotWordLoader and type 2 selects HotWordLoader. Any other value
        // creates no loader, so nothing further happens.
        if (config.type == 3) {
            SearchHotWordLoader loader = new SearchHotWordLoader();
            loader.setup(config, container, listener);
        } else if (config.type == 2) {
            HotWordLoader loader = new HotWordLoader();
            loader.setup(config, container, listener);
        }
    }
}
