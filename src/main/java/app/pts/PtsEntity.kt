/*
 * One PTS document linked to a transport by transportId; engine volume and both weights can be
 * null.
 */
package app.pts

data class PtsEntity(
	val id: Long,
	val transportId: Long,
	val number: String,
	val issueDate: String,
	val engineModel: String,
	val engineNumber: String,
	val engineVolume: Double?,
	val color: String,
	val grossWeight: Double?,
	val unladenWeight: Double?
) {
	companion object
}
