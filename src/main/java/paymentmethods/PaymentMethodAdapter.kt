/*
 * Recycler adapter that registers PaymentMethodViewHolder for PaymentMethodItem rows; the listener
 * is handed to ItemAdapter.
 */
package paymentmethods

import android.os.Bundle
import recycler.ItemAdapter

class PaymentMethodAdapter constructor(listener: (item: Any, args: Bundle?) -> Unit) :
    ItemAdapter(listener) {

    init {
        typeStore.add(PaymentMethodItem::class to ::PaymentMethodViewHolder)
    }

    companion object
}
