/*
 * Pairs a plate widget with its selection state, which defaults to unselected.
 */
package galmelor.plate

import app.media.BannerItem
import ru.syredex.android.feed.widget.galmelor.GalmelorPolicyItemWidget

data class PlateVO(
        val plate: GalmelorPolicyItemWidget.Plate,
        val isSelected: Boolean = false
) : BannerItem
