/*
 * Builds a BannerViewHolder; BannerAdapter registers it for BannerItemVO items.
 */
package widget.banner

import android.view.ViewGroup

object BlockLoaderHolderFactory : (ViewGroup) -> BannerViewHolder {
    override fun invoke(parent: ViewGroup): BannerViewHolder = BannerViewHolder(parent)
}
