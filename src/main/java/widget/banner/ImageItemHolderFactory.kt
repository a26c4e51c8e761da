/*
 * Builds a BannerImageItemHolder; BannerAdapter registers it for BannerImageItemVO items.
 */
package widget.banner

import android.view.ViewGroup

object ImageItemHolderFactory: (ViewGroup) -> BannerImageItemHolder {
    override fun invoke(parent: ViewGroup): BannerImageItemHolder = BannerImageItemHolder(parent)
}
