/*
 * Binds a HeaderLoadingVO into the fine details header, showing a placeholder icon in place of
 * each text whose value is null. It also reports the header's height to the owner callback as
 * event 10, in a bundle under extra_value. The report happens at once when the view already has a
 * valid layout, or otherwise after its next layout pass.
 */
package app.zennero

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.ViewCompat
import adapter.delegate.LayoutDelegate
import ru.rostaxes.android.R

class HeaderLoadingHolder(parent: ViewGroup) : LayoutDelegate(parent) {

    override val layoutRes = R.layout.item_fine_details_header_loading
    private val nameIconView = findView<ImageView>(R.id.ivName)
    private val descriptionIconView = findView<ImageView>(R.id.ivDescription)
    private val amountIconView = findView<ImageView>(R.id.ivAmount)
    private val nameView = findView<TextView>(R.id.tvName)
    private val descriptionView = findView<TextView>(R.id.tvDescription)

    override fun bind(any: Any) {
        any as HeaderLoadingVO

        // When a description is present, both the description and amount placeholder icons are
        // hidden. When it is null, both icons are shown and the text is hidden, so the amount icon
        // depends only on the description.
        any.description?.apply {
            descriptionView.text = this
            descriptionIconView.visibility = View.GONE
            amountIconView.visibility = View.GONE
            descriptionView.visibility = View.VISIBLE
        } ?: run {
            descriptionIconView.visibility = View.VISIBLE
            amountIconView.visibility = View.VISIBLE
            descriptionView.visibility = View.GONE
        }

        // The name is handled the same way, independently of the description.
        any.name?.apply {
            nameIconView.visibility = View.GONE
            nameView.text = this
            nameView.visibility = View.VISIBLE
        } ?: run {
            nameIconView.visibility = View.VISIBLE
            nameView.visibility = View.GONE
        }

        // reports the header height once the view is laid out
        if (ViewCompat.isLaidOut(itemView) && !itemView.isLayoutRequested) {
            owner?.invoke(10, bundleOf("extra_value" to itemView.height))
        } else {
            // The listener removes itself before reporting, so it fires once and reports the
            // height measured by that layout pass.
            itemView.addOnLayoutChangeListener(object : View.OnLayoutChangeListener{
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    owner?.invoke(10, bundleOf("extra_value" to view.height))
                }

            })
        }
    }
}
