package app.user

/**
 * The row of the `user` table. [id] is the server's user id (column user_id); the table's own
 * key _id stays 1, so writing a user replaces the single current one.
 */
data class UserEntity(
    val id: Int,
    val salt: String?,
    val msisdn: String?,
    val email: String?
) {
    /** Column _id; declared in the body, so equals, hashCode and copy() ignore it. */
    var rowId: Int = 1
}
