package features

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import recycler.ItemView
import taxes.welcome2.TaxesWelcomeViewHolder

/**
 * The static feature list of the taxes welcome tab; every item is a TaxesWelcomeFeatureVO.
 */
class FeaturesAdapter : RecyclerView.Adapter<ItemView.ItemViewHolder>() {

    private val items = mutableListOf<Any>()

    /** Replaces the list and redraws it. */
    fun setItems(items: List<Any>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemView.ItemViewHolder =
        TaxesWelcomeViewHolder(parent).holder

    override fun onBindViewHolder(holder: ItemView.ItemViewHolder, position: Int) {
        holder.bindItem(items[position])
    }

    override fun getItemCount(): Int = items.size
}
