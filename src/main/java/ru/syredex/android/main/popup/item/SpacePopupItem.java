/*
 * Popup item that carries only a height. A Moshi-generated adapter reads it from the JSON key
 * "height", and toParcelable turns it into a SpaceVO. equals, hashCode and toString depend on
 * height alone.
 */
package ru.syredex.android.main.popup.item;

import com.squareup.moshi.Json;
import com.squareup.moshi.JsonClass;

import ru.syredex.android.main.popup.adapter.SpaceVO;

@JsonClass(generateAdapter = true)
public final class SpacePopupItem extends BasePopupItem {

    private final int height;

    public final int getHeight() {
        return height;
    }

    @Override
    public SpaceVO toParcelable() {
        return new SpaceVO(height);
    }

    public SpacePopupItem(@Json(name = "height") int height) {
        // Every spacer passes the same zeros to BasePopupItem, leaving height as the only value
        // that differs.
        super(0, 0);
        this.height = height;
    }

    public final SpacePopupItem copy(@Json(name = "height") int height) {
        return new SpacePopupItem(height);
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            return (obj instanceof SpacePopupItem) && this.height == ((SpacePopupItem) obj).height;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return this.height;
    }

    @Override
    public String toString() {
        return "SpacePopupItem(height=" + this.height + ")";
    }
}
