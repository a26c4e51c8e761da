/*
 * Binds the list item that asks the user to add a missing Sts number. The title and subtitle
 * always come from fixed string resources. One view bounces without stopping, and the add button
 * passes the item's transport id to the owner callback, if one is set.
 */
package fines.list

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.Button
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.os.bundleOf
import recycler.LayoutViewHolder
import ru.rostaxes.android.R

class EmptyStsViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {
    @LayoutRes
    override val layoutId = R.layout.item_fines_empty_sts_number

    private val bottomText = findView<TextView>(R.id.tvTitle)
    private val topText = findView<TextView>(R.id.tvSubtitle)
    private val zyv_shtraf = findView<View>(R.id.flCountFines)
    private val add_btn = findView<Button>(R.id.btnAddSts)
    /**
     * Kept so a rebind can stop the running animation before starting a new one.
     */
    private var bounceAnimator: ValueAnimator? = null

    override fun bind(item: Any) = bindItem(item as MissingStsNumberItem)

    private fun startBounceAnimation(view: View) {
        // Without this cancel, each rebind of a recycled holder would add another endless animator
        // driving the same view.
        bounceAnimator?.cancel()
        // Moves the view down 24 pixels and back in each 1500 ms cycle, restarting from 0, with
        // easing at both ends.
        val animator = ValueAnimator.ofFloat(0f, 24f, 0f).apply {
            interpolator = AccelerateDecelerateInterpolator()
            repeatMode = ValueAnimator.RESTART
            repeatCount = ValueAnimator.INFINITE
            duration = 1500L
            addUpdateListener { animation ->
                view.translationY = animation.animatedValue as Float
            }
        }
        animator.start()
        bounceAnimator = animator
    }

    fun bindItem(item: MissingStsNumberItem) {
        bottomText.setText(R.string.fines_missing_sts_number_title_test)
        topText.setText(R.string.fines_missing_sts_number_subtitle_test)
        // Starts a new animation on every bind, even when the same item is bound again.
        startBounceAnimation(zyv_shtraf)
        add_btn.setOnClickListener {
            owner?.invoke(item, bundleOf("transport_id" to item.transportId))
        }
    }
}
