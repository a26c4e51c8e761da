/*
 * Holds one context offer read from JSON. It has a required id and document list, plus an optional
 * title, subtitle, image strings and a button. Text and Button each pair a string with an optional
 * color, and each type is read and written by its own adapter class in this package.
 */
package ru.syredex.android.common.entities

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ContextOffer(
    @Json(name = "id")
    val id: Long,
    @Json(name = "documents")
    val documents: List<Document>,
    @Json(name = "title")
    val title: Text? = null,
    @Json(name = "subtitle")
    val subtitle: Text? = null,
    @Json(name = "image")
    val image: String? = null,
    @Json(name = "backgroundImage")
    val backgroundImage: String? = null,
    @Json(name = "button")
    val button: Button? = null
) {
    @JsonClass(generateAdapter = true)
    data class Text(
        @Json(name = "text")
        val text: String,
        @Json(name = "color")
        val color: String? = null
    )

    @JsonClass(generateAdapter = true)
    data class Button(
        @Json(name = "caption")
        val caption: Text,
        @Json(name = "color")
        val color: String? = null,
        @Json(name = "link")
        val link: String? = null
    )

    /**
     * An id of -1 marks an offer with nothing to show, so an offer parsed from JSON with id -1
     * also counts as empty.
     */
    val isEmpty: Boolean
        get() = id == -1L

    companion object {
        /**
         * Builds a new instance on each access, and data class equality makes any two of them
         * equal.
         */
        val empty: ContextOffer
            get() = ContextOffer(
                id = -1L,
                documents = emptyList()
            )
    }
}
