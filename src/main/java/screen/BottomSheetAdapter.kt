/*
 * Sets up the list adapter for a bottom sheet by pairing each view-object class with the
 * constructor of the holder that draws it. The listener goes to the base adapter, and the holders
 * report clicks and input through owner with an integer code and a Bundle, which matches the
 * listener's type.
 */
package screen

import android.os.Bundle
import adapter.delegate.DelegateAdapter
import ru.syredex.android.main.popup.adapter.ButtonBlockVO
import ru.syredex.android.main.popup.adapter.CheckBoxBlockVO
import ru.syredex.android.main.popup.adapter.EditTextVO
import ru.syredex.android.main.popup.adapter.IconVO
import ru.syredex.android.main.popup.adapter.ImageVO
import ru.syredex.android.main.popup.adapter.RadioBlockVO
import ru.syredex.android.main.popup.adapter.SpaceVO
import ru.syredex.android.main.popup.adapter.TextVO

class BottomSheetAdapter(listener: ((Int, Bundle) -> Unit)?) : DelegateAdapter(listener) {

    init {
        // Each holder's bind casts its item to the class on the left of its pair, so pairing a
        // class with the wrong holder throws ClassCastException when that item is bound.
        registerTypes(
            ImageVO::class to ::ImageViewHolder,
            IconVO::class to ::IconViewHolder,
            TextVO::class to ::TextViewHolder,
            SpaceVO::class to ::SpaceViewHolder,
            ButtonBlockVO::class to ::ButtonBlockViewHolder,
            CheckBoxBlockVO::class to ::CheckBoxBlockViewHolder,
            RadioBlockVO::class to ::RadioBlockViewHolder,
            EditTextVO::class to ::EditTextViewHolder,
        )
    }

    companion object
}
