// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads), which no registry here serves.
// The size of an inline banner, in dp.
package com.yandex.mobile.ads.banner;

import android.content.Context;

public final class BannerAdSize {

    private final int width;
    private final int height;

    private BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** An inline banner of at most widthDp x maxHeightDp. */
    public static BannerAdSize inlineSize(Context context, int widthDp, int maxHeightDp) {
        return new BannerAdSize(widthDp, maxHeightDp);
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
