/*
 * Moshi model read from the JSON fields "url" and "salePlacementGroupId". The group id is a boxed
 * Integer, so unlike the primitive ids elsewhere it can hold null.
 */
package ru.syredex.android.common.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class FeatureData {
    private final Integer salePlacementGroupId;
    private final String url;

    public final Integer getSalePlacementGroupId() {
        return this.salePlacementGroupId;
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * Parameters come in the order url then group id, the reverse of the field declaration order,
     * so positional callers must follow this order.
     */
    public FeatureData(@Json(name = "url") String url, @Json(name = "salePlacementGroupId") Integer salePlacementGroupId) {
        this.url = url;
        this.salePlacementGroupId = salePlacementGroupId;
    }
}
