/*
 * Immutable display data for one vehicle row, bound by TransportHolder.
 */
package app.organization.adapter

data class TransportVO(
        val id: Long,
        val icon: Int,
        val title: String,
        val subtitle: String,
        val hasGrz: Boolean,
        val errorMessage: String?
)
