// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads), which no registry here serves.
package com.yandex.mobile.ads.common;

public interface InitializationListener {

    void onInitializationCompleted();
}
