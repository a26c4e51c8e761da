package app.dc.db

/**
 * One row of the dc table (a transport's diagnostic card). The constructor follows the column
 * order TransportDcDao binds and reads: _id, transport_id, number, issue_date.
 */
data class DcEntity(
    val id: Long,
    val transportId: Long,
    val number: String,
    val issueDate: String
)
