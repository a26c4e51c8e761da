package features

import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.items.EdgeViewHolder
import app.ui.items.SpaceVO
import recycler.ItemView
import taxes.welcome2.TaxesWelcomeViewHolder

/**
 * The static feature list of the taxes welcome tab: TaxesWelcomeFeatureVO rows with SpaceVO gaps between them.
 */
class FeaturesAdapter : RecyclerView.Adapter<ItemView.ItemViewHolder>() {

    private val items = mutableListOf<Any>()

    /** Replaces the list and redraws it. */
    fun setItems(items: List<Any>) {
        this.items.clear()
        this.items.addAll(items)
        notifyDataSetChanged()
    }

    override fun getItemViewType(position: Int): Int = if (items[position] is SpaceVO) 1 else 0

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemView.ItemViewHolder =
        if (viewType == 1) EdgeViewHolder(parent).holder else TaxesWelcomeViewHolder(parent).holder

    override fun onBindViewHolder(holder: ItemView.ItemViewHolder, position: Int) {
        holder.bindItem(items[position])
    }

    override fun getItemCount(): Int = items.size
}
