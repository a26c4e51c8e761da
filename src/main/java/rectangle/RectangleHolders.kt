/*
 * Turns showcase cards of three shapes into views that share one card layout contract. Each
 * concrete holder names its own layout, casts the bound item to its own card type and passes the
 * fields to bindCard in the shared base, which fills the views and wires the tap.
 */
package rectangle

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

/**
 * A showcase card: image, title and subtitle; a tap hands the card and its action to the adapter's
 * listener.
 */
abstract class RectangleHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    /**
     * These views are looked up once when the holder is built and reused on every bind, so each
     * card layout is expected to carry ivImage, tvTitle and tvSubtitle.
     */
    private val ivImage: ImageView = findView(R.id.ivImage)
    private val tvTitle: TextView = findView(R.id.tvTitle)
    private val tvSubtitle: TextView = findView(R.id.tvSubtitle)

    protected fun bindCard(item: Any, title: Int, subTitle: Int, image: Int, action: String) {
        // title, subTitle and image are resource ids, not text or bitmaps: setText(Int) and
        // setImageResource read them from resources.
        tvTitle.setText(title)
        tvSubtitle.setText(subTitle)
        ivImage.setImageResource(image)
        // The listener is replaced on every bind, so a recycled view reports the item it was bound
        // to last. With no owner set, the tap does nothing.
        itemView.setOnClickListener { owner?.invoke(item, bundleOf("action" to action)) }
    }
}

/**
 * The wide card takes the whole row of the two-column grid.
 */
class HorizontalRectangleHolder(parent: ViewGroup) : RectangleHolder(parent) {

    override val layoutId: Int get() = R.layout.item_showcase_horizontal

    override fun bind(item: Any) {
        // Throws ClassCastException if an item of another type reaches this holder.
        val card = item as HorizontalRectangle
        (itemView.layoutParams as? StaggeredGridLayoutManager.LayoutParams)?.isFullSpan = true
        bindCard(card, card.title, card.subTitle, card.image, card.action)
    }
}

class VerticalRectangleHolder(parent: ViewGroup) : RectangleHolder(parent) {

    override val layoutId: Int get() = R.layout.item_showcase_vertical

    override fun bind(item: Any) {
        val card = item as VerticalRectangleVO
        bindCard(card, card.title, card.subTitle, card.image, card.action)
    }
}

class SquareRectangleHolder(parent: ViewGroup) : RectangleHolder(parent) {

    override val layoutId: Int get() = R.layout.item_showcase_square

    override fun bind(item: Any) {
        val card = item as SquareRectangle
        bindCard(card, card.title, card.subTitle, card.image, card.action)
    }
}
