/*
 * Builds a BannerItemErrorHolder, which BannerAdapter registers for BannerItemErrorVO items.
 */
package widget.banner

import android.view.ViewGroup

object ItemErrorHolderFactory : (ViewGroup) -> BannerItemErrorHolder {
    override fun invoke(parent: ViewGroup): BannerItemErrorHolder =
        BannerItemErrorHolder(parent)
}
