/*
 * Shows a share button in the fines list; a tap passes the bound item to the owner callback, if
 * one is set, with no extra arguments.
 */
package fines.list

import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.appcompat.widget.AppCompatButton
import androidx.core.os.bundleOf
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class AppShareViewHolder(private val parent: ViewGroup) : LayoutViewHolder(parent) {
    @LayoutRes
    override val layoutId = R.layout.item_fines_app_share

    override fun bind(item: Any) = bindItem(item as BaseItem)

    private val shareButton = findView<AppCompatButton>(R.id.btnShare)


    fun bindItem(item: BaseItem) {
        shareButton.setOnClickListener {
            // The bundle is empty, so the receiver can tell what happened only from the item
            // itself.
            owner?.invoke(item, bundleOf())
        }
    }
}
