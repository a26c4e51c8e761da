package ru.syredex.android.common.network.response;

import e9.g_2;
import e9.i_2;

@i_2(generateAdapter = true)
public final class FeatureData {
    /**
     * Boxed Integer, so the group id can be null.
     */
    private final Integer salePlacementGroupId;
    private final String url;

    public final Integer getSalePlacementGroupId() {
        return this.salePlacementGroupId;
    }

    public final String getUrl() {
        return this.url;
    }

    /**
     * url comes first here, which is the reverse of the field order.
     */
    public FeatureData(@g_2(name = "url") String url, @g_2(name = "salePlacementGroupId") Integer salePlacementGroupId) {
        this.url = url;
        this.salePlacementGroupId = salePlacementGroupId;
    }
}
