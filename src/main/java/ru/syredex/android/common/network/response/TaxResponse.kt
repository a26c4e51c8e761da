/*
 * Wraps a single required Tax read from the JSON key tax.
 */
package ru.syredex.android.common.network.response

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.entities.Tax

@JsonClass(generateAdapter = true)
data class TaxResponse(@Json(name = "tax") val tax: Tax)
