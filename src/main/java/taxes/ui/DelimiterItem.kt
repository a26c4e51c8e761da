/*
 * Model for a status delimiter row; highlighted chooses its tint pattern.
 */
package taxes.ui

class DelimiterItem(
        val highlighted: Boolean = true
)
