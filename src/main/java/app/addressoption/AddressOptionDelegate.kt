/*
 * Registers AddressOptionViewHolder for AddressOption items and hands the position-and-Bundle
 * click listener to the base adapter.
 */
package app.addressoption

import adapter.delegate.DelegateAdapter
import android.os.Bundle

class AddressOptionDelegate(listener: (position: Int, args: Bundle) -> Unit) :
    DelegateAdapter(listener) {

    init {
        registerTypes(AddressOption::class to ::AddressOptionViewHolder)
    }
}
