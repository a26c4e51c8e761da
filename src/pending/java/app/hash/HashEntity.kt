package app.hash

import app.vehicle.HashRecord

data class HashEntity(
    val transportId: Long? = null,
    val dlId: Long? = null,
    val innId: Long? = null,
    val type: String,
    var version: String?
) {
    /**
     * Kept out of the constructor, so equals, hashCode and copy ignore it, and a copy starts again
     * at 0.
     */
    var entityId: Long = 0

    fun toDbEntity(): HashRecord {
        return HashRecord(entityId, transportId, dlId, innId, HashRecord.DocumentType.fromValue(type), version)
    }

    companion object{

    }

}
