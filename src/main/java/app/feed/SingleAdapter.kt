/*
 * Adapter registering only PhoneNumberItem with PhoneNumberHolder and passing its listener to
 * DelegateAdapter; the companion object is empty.
 */
package app.feed

import adapter.delegate.DelegateAdapter
import app.zennero.PhoneNumberHolder
import app.zennero.PhoneNumberItem

class SingleAdapter(
    listener: (Any?, Any?) -> Unit
) : DelegateAdapter(listener) {

    init {
        registerTypes(
            PhoneNumberItem::class to ::PhoneNumberHolder
        )
    }

    companion object
}
