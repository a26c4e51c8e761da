/*
 * Holds an optional message, null by default, and a required query string.
 */
package ui.organization

internal data class NotFoundVO(
    val message: String? = null,
    val query: String
)
