/*
 * Registers a view holder factory so the shared item adapter renders PaymentItem entries as
 * AutoPaymentViewHolder rows.
 */
package settings.autopayment.view

import android.os.Bundle
import android.view.ViewGroup
import recycler.ItemAdapter

class AutoPaymentAdapter(listener: Function2<Any, Bundle, Unit>) : ItemAdapter(listener) {
    init {
        typeStore.register(PaymentItem::class to { parent: ViewGroup -> AutoPaymentViewHolder(parent) })
    }

    companion object
}
