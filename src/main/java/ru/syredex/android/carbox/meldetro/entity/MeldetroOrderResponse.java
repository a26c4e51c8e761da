package ru.syredex.android.carbox.meldetro.entity;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

/**
 * There is no equals override, so two instances compare by identity.
 */
@JsonClass(generateAdapter = true)
public final class MeldetroOrderResponse {
    private final String webviewUrl;

    public final String getWebviewUrl() {
        return this.webviewUrl;
    }

    public MeldetroOrderResponse(@Json(name = "webviewUrl") String webviewUrl) {
        this.webviewUrl = webviewUrl;
    }
}
