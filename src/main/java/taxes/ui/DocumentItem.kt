/*
 * Model for a single document row carrying its URL.
 */
package taxes.ui

class DocumentItem(
        val url: String
)
