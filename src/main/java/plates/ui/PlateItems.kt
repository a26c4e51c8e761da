package plates.ui

/**
 * A vehicle plate row of the plate chooser; tapping it delivers [plate] as the result.
 */
data class PlateItem(val plate: String)

/**
 * A button row of the plate chooser showing [text].
 */
data class ActionItem(val text: String)
