/*
 * Immutable record of one owner of a transport, linked by transportId.
 */
package app.transport.data

data class TransportOwnerEntity(
  val id: Long,

  val transportId: Long,

  val surname: String,

  val name: String,

  val patronymic: String,

  val address: String,
) {
  companion object
}
