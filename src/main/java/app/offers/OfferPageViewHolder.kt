/*
 * Binds an OfferPageItem to the item_offers_page layout, starting its Lottie animation and setting
 * both texts. Recycling is disabled so the holder's running animation is not reused for another
 * page.
 */
package app.offers

import adapter.delegate.LayoutDelegate
import android.view.ViewGroup
import android.widget.TextView
import com.airbnb.lottie.LottieAnimationView
import com.airbnb.lottie.LottieDrawable
import ru.rostaxes.android.R

class OfferPageViewHolder(parent: ViewGroup) : LayoutDelegate(parent) {

    override val layoutRes = R.layout.item_offers_page

    private val animationView = findView<LottieAnimationView>(R.id.lavAnimation)
    private val titleView = findView<TextView>(R.id.tvTitle)
    private val subtitleView = findView<TextView>(R.id.tvSubtitle)

    init {
        holder.setIsRecyclable(false)
    }

    override fun bind(any: Any) {
        val item = any as OfferPageItem
        animationView.setAnimation(item.animation)
        animationView.playAnimation()
        // Zero plays the animation once; INFINITE loops it.
        animationView.repeatCount = if (item.repeat) LottieDrawable.INFINITE else 0
        titleView.setText(item.title)
        subtitleView.setText(item.subtitle)
    }
}
