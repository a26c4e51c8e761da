/*
 * Builds a Moshi factory that maps the "type" field of popup content JSON to SimplePopupContent or
 * FullscreenAddDlPopupContent. It takes the labels from the private Type enum, so each label
 * string is kept in one place; the enum can also be written to and read from a Parcel.
 */
package ru.syredex.android.common.network.adapter

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import ru.syredex.android.main.popup.v2.item.content.BasePopupContent
import ru.syredex.android.main.popup.v2.item.content.FullscreenAddDlPopupContent
import ru.syredex.android.main.popup.v2.item.content.SimplePopupContent

/**
 * Фабрика адаптеров для контента попапа
 */
abstract class PopupContentAdapterFactory {

    companion object {

        /**
         * Создание фабрики
         *
         * @return фабрика
         */
        fun createFactory(): PolymorphicJsonAdapterFactory<BasePopupContent> {
            // For example, {"type":"fullscreenAddDl", ...} decodes as FullscreenAddDlPopupContent;
            // a label other than these two values throws JsonDataException.
            return PolymorphicJsonAdapterFactory.of(BasePopupContent::class.java, "type")
                .withSubtype(SimplePopupContent::class.java, Type.SIMPLE.value)
                .withSubtype(FullscreenAddDlPopupContent::class.java, Type.FULLSCREEN_ADD_DL.value)
        }
    }

    /**
     * Ключ идентификации
     */
    private enum class Type(val value: String) : Parcelable {
        SIMPLE("simple"),
        FULLSCREEN_ADD_DL("fullscreenAddDl");

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Type> = Creator()
        }

        class Creator : Parcelable.Creator<Type> {
            override fun createFromParcel(parcel: Parcel): Type {
                // Reverses writeToParcel by constant name. A null string fails on !!, and an
                // unknown name makes valueOf throw IllegalArgumentException.
                return Type.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Type?> {
                return arrayOfNulls(size)
            }
        }
    }
}
