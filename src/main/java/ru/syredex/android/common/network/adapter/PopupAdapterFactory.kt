/*
 * Builds a Moshi factory that picks the concrete BasePopup subclass from a JSON object's "type"
 * field. The labels are the string values held by the private Type enum, which can also be written
 * to and read back from a Parcel by its constant name.
 */
package ru.syredex.android.common.network.adapter

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import ru.syredex.android.main.popup.v2.item.core.BasePopup
import ru.syredex.android.main.popup.v2.item.core.DocPopup
import ru.syredex.android.main.popup.v2.item.core.ScreenPopup

/**
 * Фабрика адаптеров для попапа
 */
abstract class PopupAdapterFactory {

    companion object {

        /**
         * Создание фабрики
         *
         * @return фабрика
         */
        fun createFactory(): PolymorphicJsonAdapterFactory<BasePopup> {
            // An object with "type":"byDoc" decodes as DocPopup and one with "byScreen" decodes as
            // ScreenPopup; any other label, or a missing one, makes decoding throw.
            return PolymorphicJsonAdapterFactory.of(BasePopup::class.java, "type")
                .withSubtype(ScreenPopup::class.java, Type.BY_SCREEN.value)
                .withSubtype(DocPopup::class.java, Type.BY_DOC.value)
        }
    }

    /**
     * Ключ идентификации
     */
    private enum class Type(val value: String) : Parcelable {
        BY_SCREEN("byScreen"),
        BY_DOC("byDoc");

        override fun describeContents() = 0

        /**
         * Writes the constant name, for example "BY_DOC" rather than "byDoc", so createFromParcel
         * must look it up with valueOf.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Type> = Creator()
        }

        class Creator : Parcelable.Creator<Type> {
            override fun createFromParcel(parcel: Parcel): Type {
                return Type.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<Type?> {
                return arrayOfNulls(size)
            }
        }
    }
}
