/*
 * Data class keyed by id alone, so equality and hashing use only that id.
 */
package profile

data class ProfileEntity(val id: Long) {

    companion object
}
