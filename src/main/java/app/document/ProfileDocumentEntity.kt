/*
 * Holds a profile document's id and the id of its owning profile.
 */
package app.document

data class ProfileDocumentEntity(

    val id: Long,
    val profileId: Long

) {
    companion object
}
