/*
 * Loads an item's image URL into an ImageView through the app's Picasso instance, fitted,
 * center-cropped and transformed with RoundedTransformation, while a progress bar is shown, then
 * fades the bar out once the image arrives. A tap sends event 1 to owner with the URL under
 * extra_value. Only one ValueAnimator is kept in animator: each new fade, bind and recycle cancels
 * it first, and two listeners switch the bar's visibility at the start or end of a fade according
 * to its target alpha.
 */
package app.zennero

import adapter.delegate.LayoutDelegate
import android.animation.Animator
import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import app.inject.RoundedTransformation
import app.inject.ignore
import com.squareup.picasso.Callback
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

class PhotoHolder(parent: ViewGroup) : LayoutDelegate(parent) {

    override val layoutRes = R.layout.item_fine_details_photo_item

    private val imageView = findView<ImageView>(R.id.ivPhoto)
    private val progressBar = findView<ProgressBar>(R.id.pbLoading)

    private var animator: Animator? = null

    override fun bind(data: Any) {
        val item = data as SecondItemModel
        // Cancel before resetting: Animator.cancel also calls onAnimationEnd, so HideListener
        // would otherwise set the bar GONE after it was made visible here.
        animator?.cancel()
        progressBar.alpha = 1f
        progressBar.visibility = View.VISIBLE
        val size = context.resources.getDimensionPixelSize(R.dimen.size_m)
        itemView.setOnClickListener { handleClick(item, it) }
        App.appComponent.picasso()
                .load(item.url)
                .fit()
                .centerCrop()
                .transform(RoundedTransformation(size, 0))
                .into(imageView, object : Callback {

                    override fun onSuccess() {
                        // Fades from the bar's current alpha, normally 1 after bind, to 0 over 160
                        // ms; on error the bar stays visible.
                        animateAlpha(progressBar.alpha, 0f, 160)
                    }

                    override fun onError(e: Exception) {
                        ignore(e)
                    }
                })
    }

    /**
     * Cancelling here stops a pending fade; its end callback can still hide the bar, and the next
     * bind shows it again.
     */
    override fun onRecycle(position: Int) {
        animator?.cancel()
    }

    private fun startAlphaAnimation(from: Float, to: Float, duration: Long) {
        animator?.cancel()

        animator = ValueAnimator.ofFloat(from, to).apply {
            interpolator = AccelerateDecelerateInterpolator()
            this.duration = duration

            addListener(ShowListener(to, this@PhotoHolder))
            addListener(HideListener(to, this@PhotoHolder))

            addUpdateListener { progressBar.applyAnimatedAlpha(it) }

            start()
        }
    }

    private class ShowListener(
            val alpha: Float,
            val holder: PhotoHolder
    ) : Animator.AnimatorListener {

        override fun onAnimationStart(animator: Animator) {
            if (alpha == 1f) holder.progressBar.visibility = View.VISIBLE
        }

        override fun onAnimationEnd(animator: Animator) {}

        override fun onAnimationRepeat(animator: Animator) {}

        override fun onAnimationCancel(animator: Animator) {}
    }

    private class HideListener(
            val alpha: Float,
            val holder: PhotoHolder
    ) : Animator.AnimatorListener {

        override fun onAnimationStart(animator: Animator) {}

        override fun onAnimationEnd(animator: Animator) {
            // Runs after a cancel as well as after a finished fade, so a cancelled fade to 0 still
            // leaves the bar GONE.
            if (alpha == 0f) holder.progressBar.visibility = View.GONE
        }

        override fun onAnimationRepeat(animator: Animator) {}

        override fun onAnimationCancel(animator: Animator) {}
    }

    private companion object {

        @Suppress("UNUSED_PARAMETER")
        fun PhotoHolder.handleClick(item: SecondItemModel, view: View) {
            owner?.invoke(1, bundleOf("extra_value" to item.url))
        }

        fun PhotoHolder.animateAlpha(from: Float, to: Float, duration: Long) {
            startAlphaAnimation(from, to, duration)
        }

        private fun ProgressBar.applyAnimatedAlpha(animator: ValueAnimator) {
            // The cast holds because the animator is built with ofFloat.
            alpha = animator.animatedValue as Float
        }
    }
}
