/*
 * Shows a rating bar in the fines list and reports each rating the user picks to the holder's
 * owner callback, if one is set.
 */
package fines.list

import android.view.ViewGroup
import android.widget.RatingBar
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class AppRateViewHolder(private val parent: ViewGroup) : LayoutViewHolder(parent) {
    @LayoutRes
    override val layoutId = R.layout.item_fines_app_rate

    private val ratingBar = findView<RatingBar>(R.id.ratingBar)
    override fun bind(item: Any) = bindItem(item as AppRatePromptItem)


    fun bindItem(item: AppRatePromptItem) {
        // The listener is replaced on every bind, so it reports the item just bound; a rating of
        // 3.5 arrives as 3 under "app_rate".
        ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            owner?.invoke(item, bundleOf("app_rate" to rating.toInt()))
        }
    }
}
