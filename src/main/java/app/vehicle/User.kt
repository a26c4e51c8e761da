/*
 * Holds a user's id and contact fields. It converts to and from UserEntity one field at a time
 * with no changes.
 */
package app.vehicle

import app.user.UserEntity

data class User(
    val id: Int = 0,
    val salt: String? = null,
    val msisdn: String? = null,
    val email: String? = null
) {

    /**
     * Only a positive id counts, so the default of 0 reports no id.
     */
    fun hasId() = id > 0

    constructor(userEntity: UserEntity) :
        this(
            id = userEntity.id,
            salt = userEntity.salt,
            msisdn = userEntity.msisdn,
            email = userEntity.email
        )

    fun toEntity() =
        UserEntity(
            id = id,
            salt = salt,
            msisdn = msisdn,
            email = email
        )
}
