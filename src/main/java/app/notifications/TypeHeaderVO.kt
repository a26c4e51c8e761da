/*
 * Holds the data for one settings header: background kind, label and description.
 */
package app.notifications

import app.notifications.settings.BackgroundType

data class TypeHeaderVO(
        val backgroundType: BackgroundType,
        val label: String?,
        val description: String?
)
