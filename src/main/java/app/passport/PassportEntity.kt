/*
 * Immutable record of a passport: owner's name parts, birthday, number and optional display name.
 */
package app.passport

data class PassportEntity(
    val id: Long,
    val profileDocumentId: Long,
    val surname: String,
    val name: String,
    val patronymic: String,
    val birthday: Long,
    val number: String,
    val displayName: String?
) {

    companion object {}
}
