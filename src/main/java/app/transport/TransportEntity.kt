package app.transport

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * id has no autoGenerate, so callers supply it. upsert depends on this to compare inserted row ids
 * with entity ids. profile_id is indexed because lookups and deletes filter on it.
 */
@Entity(tableName = "transport")
data class TransportEntity(

    @PrimaryKey
    @ColumnInfo(name = "_id")
    val id: Long,

    @ColumnInfo(name = "profile_id", index = true)
    val profileId: Long,

    @ColumnInfo(name = "custom_name")
    val customName: String,

    @ColumnInfo(name = "plate_number")
    val plateNumber: String?,

    @ColumnInfo(name = "plate_region")
    val plateRegion: String?,

    @ColumnInfo(name = "fines_count")
    var finesCount: Int,

    @ColumnInfo(name = "is_fines_loaded")
    var isFinesLoaded: Boolean
) {
    companion object
}
