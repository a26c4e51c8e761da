package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.entities.Fine

/**Ответ из API с информацией о штрафе*/
@JsonClass(generateAdapter = true)
data class FineResponse(
    @Json(name = "fine") val fine: Fine,
)
