package widget.banner

import android.view.ViewGroup

/**
 * Builds a BannerSlimItemViewHolder; registered for BannerSlimItemVO items.
 */
object ImageBlockHolderFactory : (ViewGroup) -> BannerSlimItemViewHolder {
    override fun invoke(parent: ViewGroup): BannerSlimItemViewHolder =
        BannerSlimItemViewHolder(parent)
}
