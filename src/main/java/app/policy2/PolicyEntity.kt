package app.policy2

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverter
import androidx.room.TypeConverters
import com.squareup.moshi.Types
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.Policy

/**
 * Обертка полиса для БД.
 *
 * @param id                    - id полиса, является уникальным.
 * @param transportId           - id ТС(не уникально).
 * @param status                - статус полиса
 * @param series                - серия полиса
 * @param number                - номер полиса
 * @param beginDate             - дата начала действия полиса
 * @param endDate               - дата окончания полиса
 * @param companyName           - наименование страховой компании
 * @param companyLogoUrl        - гиперссылка на изображение логотипа
 * @param images                - список изображений полиса
 *
 */
@Entity(tableName = "transport_policies")
data class PolicyEntity(

    @PrimaryKey
    val id: Long,

    @ColumnInfo(index = true)
    val transportId: Long,

    val status: Int,

    val series: String,

    val number: String,

    val beginDate: String,

    val endDate: String,

    val companyName: String,

    val companyLogoUrl: String,

    @TypeConverters(ImagesConverter::class)
    val images: List<Policy.Image>

) {

    companion object

    /**
     * Stores the images as one JSON string column, because Room cannot store a list field
     * directly.
     */
    class ImagesConverter {

        @TypeConverter
        fun fromJson(images: String): List<Policy.Image> {
            val result = App.app()
                .moshi()
                .adapter<List<Policy.Image>>(Types.newParameterizedType(List::class.java, Policy.Image::class.java))
                .fromJson(images)

            // A null result falls back to an empty list, so the non-null images field always gets
            // a list.
            return result ?: emptyList()
        }

        /**
         * Must stay the inverse of fromJson, so that a list written here reads back as the same
         * list.
         */
        @TypeConverter
        fun toJson(images: List<Policy.Image>): String {
            return App.app()
                .moshi()
                .adapter<List<Policy.Image>>(Types.newParameterizedType(List::class.java, Policy.Image::class.java))
                .toJson(images)
        }
    }
}
