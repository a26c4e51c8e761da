package widget.banner

import android.view.ViewGroup

/**
 * Builds a BannerGalmelorItemViewHolder; registered for BannerGalmelorItemVO items.
 */
object BlockHolderFactory : (ViewGroup) -> BannerGalmelorItemViewHolder {
    override fun invoke(parent: ViewGroup): BannerGalmelorItemViewHolder =
        BannerGalmelorItemViewHolder(parent)
}
