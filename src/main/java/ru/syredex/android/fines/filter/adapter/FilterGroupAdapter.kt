package ru.syredex.android.fines.filter.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.inject.setImageTintRes
import ru.rostaxes.android.R
import java.util.Collections

/**
 * The group rows of the fines filter. Rows can be reordered by dragging (see [ItemMoveCallback]).
 */
class FilterGroupAdapter : RecyclerView.Adapter<FilterGroupAdapter.GroupViewHolder>() {

    private val items = mutableListOf<FilterGroupItem>()

    fun setItems(items: List<FilterGroupItem>) {
        this.items.clear()
        this.items.addAll(items)
    }

    /**
     * Moves one row the way the presenter moves its groups: each step swaps neighbours, so the
     * rows between shift by one.
     */
    fun moveItem(fromPosition: Int, toPosition: Int) {
        if (fromPosition < toPosition) {
            for (i in fromPosition until toPosition) {
                Collections.swap(items, i, i + 1)
            }
        } else {
            for (i in fromPosition downTo toPosition + 1) {
                Collections.swap(items, i, i - 1)
            }
        }
        notifyItemMoved(fromPosition, toPosition)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): GroupViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_filter_group, parent, false)
        return GroupViewHolder(view)
    }

    override fun onBindViewHolder(holder: GroupViewHolder, position: Int) {
        holder.bind(items[position])
    }

    class GroupViewHolder(view: View) : RecyclerView.ViewHolder(view) {

        private val ivIcon: ImageView = view.findViewById(R.id.ivIcon)
        private val tvTitle: TextView = view.findViewById(R.id.tvTitle)
        private val ivDrag: ImageView = view.findViewById(R.id.ivDrag)

        fun bind(item: FilterGroupItem) {
            ivIcon.setImageResource(item.iconRes)
            item.colorRes?.let { ivIcon.setImageTintRes(it) }
            tvTitle.setText(item.titleRes)
            // Rows can be dragged only while grouping is on.
            ivDrag.visibility = if (item.isEnabled) View.VISIBLE else View.GONE
            itemView.alpha = if (item.isEnabled) 1f else 0.5f
        }
    }
}
