/*
 * Row model for one notification switch; its data-class copy produces the updated item sent when
 * the switch is toggled.
 */
package app.notifications

import app.notifications.settings.BackgroundType
import app.notifications.settings.NotificationType

data class NotificationItemVO(
    val backgroundType: BackgroundType,
    val label: String,
    val key: String,
    val carId: Int? = null,
    val isDisabled: Boolean,
    val type: NotificationType
)
