package app.transport.dao

/**
 * One row of the sts table. The constructor follows the column order the transport queries read:
 * _id, transport_id, number, issue_date, mark, model, year, engine_power, vin, body_number,
 * is_127_error, organization_id.
 */
data class StsEntity(
    val id: Long,
    val carId: Long,
    val number: String,
    val issueDate: String,
    val mark: String,
    val model: String,
    val productionYear: Int?,
    val enginePower: Double?,
    val vin: String,
    val bodyNumber: String,
    val is127Error: Boolean,
    val organizationId: Long?
)
