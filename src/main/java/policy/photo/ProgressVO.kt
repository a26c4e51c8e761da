/*
 * Holds a row id and progress value for PolicyProgressViewHolder.
 */
package policy.photo

data class ProgressVO(
        val id: Long,
        val progress: Int
) {
    companion object
}
