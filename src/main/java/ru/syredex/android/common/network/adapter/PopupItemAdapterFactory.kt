/*
 * Builds a Moshi factory that decodes each popup item into one of eleven BasePopupItem subclasses
 * by the value of its "type" field. The labels are written inline rather than held in an enum.
 */
package ru.syredex.android.common.network.adapter

import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import ru.syredex.android.main.popup.item.BasePopupItem
import ru.syredex.android.main.popup.item.ButtonBlockPopupItem
import ru.syredex.android.main.popup.item.ButtonPopupItem
import ru.syredex.android.main.popup.item.CheckBoxBlockPopupItem
import ru.syredex.android.main.popup.item.CheckBoxPopupItem
import ru.syredex.android.main.popup.item.EditTextPopupItem
import ru.syredex.android.main.popup.item.IconPopupItem
import ru.syredex.android.main.popup.item.ImagePopupItem
import ru.syredex.android.main.popup.item.RadioBlockPopupItem
import ru.syredex.android.main.popup.item.RadioPopupItem
import ru.syredex.android.main.popup.item.SpacePopupItem
import ru.syredex.android.main.popup.item.TextPopupItem

/**
 * Фабрика адаптеров для итемов попапа
 */
abstract class PopupItemAdapterFactory {

    companion object {

        /**
         * Создание фабрики
         *
         * @return фабрика
         */
        fun createFactory(): PolymorphicJsonAdapterFactory<BasePopupItem> {
            // Labels are case-sensitive, so "checkbox" does not match "checkBox" and throws
            // JsonDataException like any unlisted label. Single items and their block forms use
            // separate labels, for example "radio" for RadioPopupItem and "radioBlock" for
            // RadioBlockPopupItem. A new subtype needs its own unique label here, because a
            // repeated label or class makes the factory throw IllegalArgumentException when it is
            // created.
            return PolymorphicJsonAdapterFactory.of(BasePopupItem::class.java, "type")
                .withSubtype(TextPopupItem::class.java, "text")
                .withSubtype(IconPopupItem::class.java, "icon")
                .withSubtype(ImagePopupItem::class.java, "image")
                .withSubtype(SpacePopupItem::class.java, "space")
                .withSubtype(ButtonPopupItem::class.java, "button")
                .withSubtype(ButtonBlockPopupItem::class.java, "buttonBlock")
                .withSubtype(RadioPopupItem::class.java, "radio")
                .withSubtype(RadioBlockPopupItem::class.java, "radioBlock")
                .withSubtype(CheckBoxPopupItem::class.java, "checkBox")
                .withSubtype(CheckBoxBlockPopupItem::class.java, "checkBoxBlock")
                .withSubtype(EditTextPopupItem::class.java, "editText")
        }
    }
}
