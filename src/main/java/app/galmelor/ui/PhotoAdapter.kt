/*
 * Recycler adapter that maps PhotoVO and Insurer items to their holders; submitItems diffs the
 * current list against the new one before replacing it, then dispatches the changes.
 */
package app.galmelor.ui

import androidx.recyclerview.widget.DiffUtil
import diffing.ItemDiffCallback
import android.os.Bundle
import recycler.ItemAdapter

class PhotoAdapter(listener: (Any, Bundle) -> Unit) : ItemAdapter(listener) {

    init {
        typeStore.add(PhotoVO::class to ::PhotoViewHolder)
        typeStore.add(Insurer::class to ::PolicyPhotoHolder)
    }

    fun submitItems(items: List<Any>) {
        val result = DiffUtil.calculateDiff(ItemDiffCallback(this.items, items))
        setItems(items)
        result.dispatchUpdatesTo(this)
    }
}
