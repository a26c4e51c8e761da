// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads), which no registry here serves.
// A banner slot that never shows an ad: loadAd() leaves it empty and reports that no ad loaded.
package com.yandex.mobile.ads.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.yandex.mobile.ads.common.AdRequest;
import com.yandex.mobile.ads.common.AdRequestError;

public class BannerAdView extends FrameLayout {

    private BannerAdSize adSize;
    private String adUnitId;
    private BannerAdEventListener listener;

    public BannerAdView(Context context) {
        super(context);
    }

    public BannerAdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BannerAdView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setAdSize(BannerAdSize adSize) {
        this.adSize = adSize;
    }

    public BannerAdSize getAdSize() {
        return adSize;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    public void setBannerAdEventListener(BannerAdEventListener listener) {
        this.listener = listener;
    }

    /** There is no ad network here: the slot stays empty and the listener hears that no ad loaded. */
    public void loadAd(AdRequest request) {
        final BannerAdEventListener current = listener;
        if (current != null) {
            final AdRequestError error = new AdRequestError(AdRequestError.NO_FILL,
                    "No ad for " + adUnitId + ": Yandex Mobile Ads is not available in this build");
            new Handler(Looper.getMainLooper()).post(() -> current.onAdFailedToLoad(error));
        }
    }
}
