// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads), which no registry here serves.
package com.yandex.mobile.ads.banner;

import com.yandex.mobile.ads.common.AdRequestError;

public interface BannerAdEventListener {

    void onAdLoaded();

    void onAdFailedToLoad(AdRequestError error);
}
