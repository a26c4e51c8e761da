/*
 * Carries hash identifiers, a type string and a version, and converts them into a Hash record,
 * resolving the type through DocumentType.fromValue.
 */
package app.hash

import app.vehicle.Hash

data class HashEntity(
    val transportId: Long? = null,
    val dlId: Long? = null,
    val innId: Long? = null,
    val type: String,
    var version: String?
) {
    var entityId: Long = 0

    fun toDbEntity(): Hash {
        return Hash(entityId, transportId, dlId, innId, Hash.DocumentType.fromValue(type), version)
    }

    companion object{

    }

}
