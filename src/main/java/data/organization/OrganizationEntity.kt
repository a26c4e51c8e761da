/*
 * Room row of the organization table, keyed by id and tied to a profile through profileId.
 */
package data.organization

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "organization")
data class OrganizationEntity(
    @PrimaryKey val id: Long,
    val profileId: Long,
    val name: String,
    val inn: String,
    val kpp: String,
    val address: String,
    val type: Int
) {
    companion object
}
