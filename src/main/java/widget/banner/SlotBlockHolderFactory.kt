package widget.banner

import android.view.ViewGroup

/**
 * Builds a BannerSlimViewHolder in parent; registered for BannerSlimItemVO items.
 */
object SlotBlockHolderFactory : (ViewGroup) -> BannerSlimViewHolder {
    override fun invoke(parent: ViewGroup): BannerSlimViewHolder = BannerSlimViewHolder(parent)
}
