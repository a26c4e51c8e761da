package ru.syredex.android.fines.filter.adapter

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.syredex.android.fines.filter.FilterFineData

/**
 * One group row of the fines filter: the group, its icon and title. [isEnabled] is false while
 * grouping is off, and the row is then shown dimmed. [colorRes] tints the icon; null keeps the
 * icon's own colours.
 */
data class FilterGroupItem(
    val group: FilterFineData.GroupBy,
    @DrawableRes val iconRes: Int,
    @StringRes val titleRes: Int,
    val isEnabled: Boolean,
    @ColorRes val colorRes: Int? = null
)
