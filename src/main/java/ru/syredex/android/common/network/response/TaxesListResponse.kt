/*
 * Wraps the required list of Tax items read from the JSON key taxes.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.entities.Tax

@JsonClass(generateAdapter = true)
data class TaxesListResponse(@Json(name = "taxes") val taxes: List<Tax>)
