package widget.banner

import android.view.ViewGroup

/**
 * Builds a BannerSlimViewHolder, which binds a BannerSlimItemVO's title; registered for BannerSlimItemVO items.
 */
object ImageBlockHolderFactory : (ViewGroup) -> BannerSlimViewHolder {
    override fun invoke(parent: ViewGroup): BannerSlimViewHolder = BannerSlimViewHolder(parent)
}
