package selectable

import calculator.ReturnCase

/**
 * A calculator tab for [type]; [selected] marks the tab that is currently chosen.
 */
data class SelectableItem(
    val type: ReturnCase,
    val selected: Boolean = false
)
