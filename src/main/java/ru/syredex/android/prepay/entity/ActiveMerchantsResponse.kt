/*
 * Describes the active-merchants payload: a list of gateway merchants and a list of allowed card
 * authentication methods. Both lists default to empty when their keys are absent, and the nested
 * types are Parcelable so they can be written into Android parcels.
 */
package ru.syredex.android.prepay.entity

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize

@JsonClass(generateAdapter = true)
data class ActiveMerchantsResponse(

    @Json(name="activeMerchants")
    val activeMerchants: List<Merchant> = listOf(),

    @Json(name="cardAuthMethods")
    val cardAuthMethods: List<CardAuthMethod> = listOf()
) {
    /**
     * Each enum constant maps to the JSON string of the same name.
     */
    @Parcelize
    enum class CardAuthMethod : Parcelable {
        @Json(name="PAN_ONLY")
        PAN_ONLY,

        @Json(name="CRYPTOGRAM_3DS")
        CRYPTOGRAM_3DS
    }

    @Parcelize
    @JsonClass(generateAdapter = true)
    data class Merchant(

        @Json(name="gateway")
        val gateway: String,

        @Json(name="gatewayMerchantId")
        val gatewayMerchantId: String
    ) : Parcelable
}
