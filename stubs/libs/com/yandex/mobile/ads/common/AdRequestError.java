// Stand-in for Yandex Mobile Ads (com.yandex.mobile.ads), which no registry here serves.
// Why an ad did not load.
package com.yandex.mobile.ads.common;

public final class AdRequestError {

    /** No ad was available for the request. */
    public static final int NO_FILL = 4;

    private final int code;
    private final String description;

    public AdRequestError(int code, String description) {
        this.code = code;
        this.description = description;
    }

    public int getCode() {
        return code;
    }

    public String getDescription() {
        return description;
    }

    @Override
    public String toString() {
        return "AdRequestError(" + code + ", " + description + ")";
    }
}
