/*
 * Moshi model pairing a car id with a count, read from the JSON fields "carId" and "count".
 * Equality, hash and string form all use both fields.
 */
package ru.syredex.android.common.network.response;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class FineCountResponse {
    private final long carId;
    private final int count;

    public final long getCarId() {
        return this.carId;
    }

    public final int getCount() {
        return this.count;
    }

    public FineCountResponse(@Json(name = "carId") long carId, @Json(name = "count") int count) {
        this.carId = carId;
        this.count = count;
    }

    /**
     * Builds a new instance from the given values and leaves this one unchanged. Both arguments
     * are required, since the primitive fields have no defaults.
     */
    public final FineCountResponse copy(@Json(name = "carId") long carId, @Json(name = "count") int count) {
        return new FineCountResponse(carId, count);
    }

    public boolean equals(Object obj) {
        // Equal only when the other object is this type and both carId and count match. An
        // identical reference returns true directly.
        if (this != obj) {
            return (obj instanceof FineCountResponse) && this.carId == ((FineCountResponse) obj).carId && this.count == ((FineCountResponse) obj).count;
        }
        return true;
    }

    public int hashCode() {
        // Combines the fields with the factor 31. For example, carId 1 and count 2 give 1 * 31 + 2
        // = 33, so swapping the values gives a different hash.
        return (Long.hashCode(this.carId) * 31) + Integer.hashCode(this.count);
    }

    public String toString() {
        return "FineCountResponse(carId=" + this.carId + ", count=" + this.count + ')';
    }
}
