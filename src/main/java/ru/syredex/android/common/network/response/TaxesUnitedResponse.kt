/*
 * Maps the JSON key unitedTaxes to the property taxes, a required list of TaxUnited.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.entities.TaxUnited

@JsonClass(generateAdapter = true)
data class TaxesUnitedResponse(@Json(name = "unitedTaxes") val taxes: List<TaxUnited>)
