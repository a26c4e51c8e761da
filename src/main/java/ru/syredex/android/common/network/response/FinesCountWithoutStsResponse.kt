package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

/**Ответ из API, содержащий количество штрафов для ТС без номера СТС*/
@JsonClass(generateAdapter = true)
data class FinesCountWithoutStsResponse(
    @Json(name = "finesCount") val info: Info = Info(),
) {

    /**Информация об ТС*/
    @JsonClass(generateAdapter = true)
    data class Info(
        @Json(name = "stsId") val stsId: Long = 0,
        @Json(name = "carId") val carId: Long = 0,
        @Json(name = "count") val finesCount: Int = 0,
    )
}
