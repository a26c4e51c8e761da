/*
 * Renders a notification-settings type header in a list row. The generic bind casts the item to
 * TypeHeaderVO, then bindItem sets the content background and padding from the background type
 * before it fills the title and description texts.
 */
package app.notifications

import android.view.ViewGroup
import android.widget.TextView
import app.inject.setBackgroundColorRes
import app.notifications.settings.BackgroundType
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class TypeHeaderViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId = R.layout.item_notifications_settings_type_header

    private val title: TextView = findView(R.id.tvTitle)
    private val description: TextView = findView(R.id.tvDescription)
    private val content: ViewGroup = findView(R.id.clContent)

    override fun bind(item: Any) {
        // An item that is not a TypeHeaderVO throws ClassCastException here, so only header models
        // may be routed to this holder.
        bindItem(item as TypeHeaderVO)
    }

    fun bindItem(item: TypeHeaderVO) {
        applyBackground(item)
        title.text = item.label
        // A null label or description just leaves that TextView empty.
        description.text = item.description
    }

    // The top header gets rounded corners; any other one a plain white background with a larger top padding
    private fun applyBackground(item: TypeHeaderVO) {
        if (item.backgroundType == BackgroundType.TOP) {
            content.setBackgroundResource(R.drawable.bg_app_corners_top_l)

            // A single size_l value pads all four sides evenly.
            val padding = resources.getDimensionPixelSize(R.dimen.size_l)
            content.setPadding(padding, padding, padding, padding)
        } else {
            content.setBackgroundColorRes(R.color.base_white)

            val paddingVertical = resources.getDimensionPixelSize(R.dimen.size_xxl)
            val paddingHorizontal = resources.getDimensionPixelSize(R.dimen.size_l)
            // The bottom padding reuses the horizontal size, so only the top side gets the larger
            // size_xxl value.
            content.setPadding(paddingHorizontal, paddingVertical, paddingHorizontal, paddingHorizontal)
        }
    }

}
