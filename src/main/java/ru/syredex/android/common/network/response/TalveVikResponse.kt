package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Order

/**Ответ из API, содержащий штрафы, количество штрафов, заказы и версию*/
@JsonClass(generateAdapter = true)
data class TalveVikResponse(
    @Json(name = "fines") val fines: List<Fine>?,
    @Json(name = "fines_count") val finesCount: FineCountResponse?,
    @Json(name = "orders") val orders: List<Order>?,
    @Json(name = "version") val version: String?,
)
