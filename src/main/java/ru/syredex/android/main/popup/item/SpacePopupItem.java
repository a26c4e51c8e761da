package ru.syredex.android.main.popup.item;

import e9.g_2;
import e9.i_2;

import ru.syredex.android.main.popup.adapter.SpaceVO;

@i_2(generateAdapter = true)
public final class SpacePopupItem extends BasePopupItem {

    private final int height;

    public final int getHeight() {
        return height;
    }

    @Override
    public SpaceVO toParcelable() {
        return new SpaceVO(height);
    }

    public SpacePopupItem(@g_2(name = "height") int i) {
        // The superclass arguments are fixed, so height is the only varying state. Because of
        // this, equals, hashCode, copy and toString use height alone.
        super(0, 0, 3, null);
        this.height = i;
    }

    public final SpacePopupItem copy(@g_2(name = "height") int i) {
        return new SpacePopupItem(i);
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
        // Returning height keeps hashCode consistent with equals, which compares height only.
        return this.height;
    }

    @Override
    public String toString() {
        return "SpacePopupItem(height=" + this.height + ")";
    }
}
