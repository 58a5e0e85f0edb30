/*
 * Stand-in for the outside SDK: GDT (Tencent) ad SDK, com.qq.e.ads.banner.BannerView.
 * A plain view the detail screens remove and destroy.
 */
package com.qq.e.ads.banner;

import android.content.Context;
import android.widget.FrameLayout;

public class BannerView extends FrameLayout {
    public BannerView(Context context) {
        super(context);
    }

    public void destroy() {
        removeAllViews();
    }
}
