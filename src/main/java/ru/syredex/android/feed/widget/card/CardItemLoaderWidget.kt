/*
 * Holds a URL read from JSON and hands it on as a new CardItemLoaderVO each time get is called.
 */
package ru.syredex.android.feed.widget.card

import card.CardItemLoaderVO
import com.squareup.moshi.JsonClass
import app.contract.ProvidingView

@JsonClass(generateAdapter = true)
class CardItemLoaderWidget(val url: String) :
    ProvidingView<CardItemLoaderVO> {

    override fun get(): CardItemLoaderVO {
        return CardItemLoaderVO(url)
    }

}
