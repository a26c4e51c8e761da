/*
 * Builds a BannerLoaderViewHolder for BannerBlockLoaderVO, which BannerAdapter imports under an
 * alias.
 */
package widget.banner

import android.view.ViewGroup

object ItemHolderFactory : (ViewGroup) -> BannerLoaderViewHolder {
    override fun invoke(parent: ViewGroup): BannerLoaderViewHolder =
        BannerLoaderViewHolder(parent)
}
