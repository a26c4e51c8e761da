/*
 * Builds a BannerItemLoaderHolder; BannerAdapter registers it for BannerItemLoaderVO items.
 */
package widget.banner

import android.view.ViewGroup

object ItemLoaderHolderFactory : (ViewGroup) -> BannerItemLoaderHolder {
    override fun invoke(parent: ViewGroup): BannerItemLoaderHolder =
        BannerItemLoaderHolder(parent)
}
