package logging

/**
 * One row of the logs table: a timestamp and the logged text. [id] (column _id) is given by the
 * database on insert; 0 means not stored yet.
 */
data class LogEntity(
    val timestamp: Long,
    val text: String
) {
    var id: Long = 0
}
