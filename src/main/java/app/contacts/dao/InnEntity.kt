/*
 * One row of the inns table; entity_id is its primary key and is set by the caller, not generated,
 * which InnDao.upsert depends on.
 */
package app.contacts.dao

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "inns")
data class InnEntity(
    @PrimaryKey
    @ColumnInfo(name = "entity_id")
    val id: Long,

    val number: String,
    val name: String,
    val surname: String,
    val patronymic: String,

    @ColumnInfo(name = "profile_document_id")
    val profileDocumentId: Long,

    @ColumnInfo(name = "display_name")
    val displayName: String?
) {
    companion object
}
