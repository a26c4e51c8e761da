/*
 * Registers one view type with the delegate adapter: OfferPageItem entries are shown by
 * OfferPageViewHolder instances built from the parent ViewGroup.
 */
package info.adapter

import android.view.ViewGroup
import adapter.delegate.DelegateAdapter
import app.offers.OfferPageItem
import app.offers.OfferPageViewHolder

class InfoDelegateAdapter : DelegateAdapter() {
    init {
        registerTypes(
            OfferPageItem::class to { parent: ViewGroup -> OfferPageViewHolder(parent) }
        )
    }
}
