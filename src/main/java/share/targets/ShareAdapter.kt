/*
 * Adapts a list of ShareItem entries to list rows that show each item's icon and title. Inflated
 * rows are reused by storing an ItemHolder in the view's tag.
 */
package share.targets

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import ru.rostaxes.android.R

class ShareAdapter(private val context: Context) : BaseAdapter() {

    private val items = mutableListOf<ShareItem>()

    /**
     * Appends to the existing items in order, keeping earlier entries and duplicates.
     */
    fun addItems(items: List<ShareItem>) {
        this.items.addAll(items)
    }

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): ShareItem = items[position]

    /**
     * The position doubles as the row id, so ids are not stable once items move.
     */
    override fun getItemId(position: Int): Long = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        val item = getItem(position)
        val view: View
        val holder: ItemHolder
        // A recycled row already carries its ItemHolder in the tag, so no inflate or findViewById
        // is repeated.
        if (convertView == null) {
            view = LayoutInflater.from(context).inflate(R.layout.item_share, parent, false)
            holder = ItemHolder(view)
            view.tag = holder
        } else {
            view = convertView
            holder = view.tag as ItemHolder
        }
        holder.bind(item)
        return view
    }

    abstract class BaseHolder

    class ItemHolder constructor(view: View) : BaseHolder() {

        private val icon: ImageView = view.findViewById(R.id.app_icon)
        private val title: TextView = view.findViewById(R.id.app_title)

        fun bind(item: ShareItem) {
            icon.setImageDrawable(item.icon)
            title.text = item.title
        }
    }
}
