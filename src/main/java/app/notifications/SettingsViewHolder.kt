/*
 * Binds one notification switch row: background and padding follow the item's BackgroundType, the
 * title shows the label, and the switch shows the inverse of isDisabled. Toggling the switch
 * reports a copy of the item with the new state.
 */
package app.notifications

import android.os.Bundle
import android.view.ViewGroup
import app.inject.setBackgroundColorRes
import app.notifications.settings.BackgroundType
import app.ui.binding.NotificationItemBinding
import recycler.TypedLayoutViewHolder
import ru.rostaxes.android.R

internal class SettingsViewHolder constructor(parent: ViewGroup) :
    TypedLayoutViewHolder<NotificationItemVO>(parent) {
    private val binding: NotificationItemBinding

    init {
        binding = NotificationItemBinding.bind(`itemView`)
    }

    override val layoutId: Int get() {
        return R.layout.item_notifications_settings
    }

    override fun bind(item: NotificationItemVO) {
        this.applyBackground(item)
        binding.tvTitle.setText(item.label)
        // Detach the previous listener first, because setChecked on a recycled row would otherwise
        // fire the listener of the item bound before.
        binding.swNotification.setOnCheckedChangeListener(null)
        binding.swNotification.setChecked(!item.isDisabled)
        binding.swNotification
            .setOnCheckedChangeListener { button, isChecked ->
                // Only react to user toggles on a visible row, not to rebinding.
                if (button.isShown()) {
                    // Switch on means enabled, so isChecked true sends isDisabled false.
                    owner?.invoke(item.copy(isDisabled = !isChecked), Bundle.EMPTY)
                }
            }
    }

    /**
     * Applies the background and bottom padding for the item's [BackgroundType].
     */
    private fun applyBackground(item: NotificationItemVO) {
        if (item.backgroundType == BackgroundType.BOTTOM) {
            this.binding.rootContainer
                .setBackgroundResource(R.drawable.bg_app_corners_bottom_l)
            this.binding.rootContainer
                .setPadding(
                    0,
                    0,
                    0,
                    this.`resources`.getDimensionPixelSize(R.dimen.size_xs)
                )
        } else {
            // Non-bottom rows reset padding to zero so a recycled bottom row does not keep its
            // extra space.
            this.binding.rootContainer
                .setBackgroundColorRes(R.color.base_white)
            this.binding.rootContainer.setPadding(0, 0, 0, 0)
        }
    }
}
