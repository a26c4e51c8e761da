/*
 * Holds child widgets and accepts them only if every child is one of three info item kinds. get
 * turns each child into its view object to build an InfoBlockVO.
 */
package ru.syredex.android.feed.widget.info

import app.contract.BaseWidget
import app.contract.Provider
import app.contract.ProvidingView
import widget.Validatable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import info.model.InfoBlockVO

@JsonClass(generateAdapter = true)
data class InfoBlockWidget(
  @Json(name = "items") val items: List<BaseWidget>,
) : BaseWidget, Provider<InfoBlockVO>, Validatable {

  override fun isValid(): Boolean {
    return items.all {
      it is InfoItemLoaderWidget || it is InfoItemAddWidget || it is InfoItemWidget
    }
  }

  override fun get() = InfoBlockVO(
    items = items.map {
      // InfoItemLoaderWidget reaches the ProvidingView branch. Any other child becomes Unit rather
      // than being dropped, so the list stays as long as items.
      when (it) {
        is InfoItemWidget -> it.get()
        is InfoItemAddWidget -> it.get()
        is ProvidingView<*> -> it.get()
        else -> Unit
      }
    },
  )
}
