package ru.syredex.android.carbox.meldetro.entity;

import e9.g_2;
import e9.i_2;

/**
 * There is no equals override, so two instances compare by identity.
 */
@i_2(generateAdapter = true)
public final class MeldetroOrderResponse {
    private final String webviewUrl;

    public final String getWebviewUrl() {
        return this.webviewUrl;
    }

    public MeldetroOrderResponse(@g_2(name = "webviewUrl") String webviewUrl) {
        this.webviewUrl = webviewUrl;
    }
}
