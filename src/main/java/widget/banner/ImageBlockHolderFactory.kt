package widget.banner

import android.view.ViewGroup

/**
 * Builds a BannerSlimItemViewHolder; registered for BannerSlimItem items.
 */
object ImageBlockHolderFactory : (ViewGroup) -> BannerSlimItemViewHolder {
    override fun invoke(parent: ViewGroup): BannerSlimItemViewHolder =
        BannerSlimItemViewHolder(parent)
}
