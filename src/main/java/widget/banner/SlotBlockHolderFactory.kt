package widget.banner

import android.view.ViewGroup

/**
 * Builds a BannerSlimItemViewHolder (the slim layout alone); registered for BannerSlimItem items.
 */
object SlotBlockHolderFactory : (ViewGroup) -> BannerSlimItemViewHolder {
    override fun invoke(parent: ViewGroup): BannerSlimItemViewHolder = BannerSlimItemViewHolder(parent)
}
