/*
 * Builds a BannerYandexViewHolder for BannerYandexItemVO, which BannerAdapter imports under an
 * alias.
 */
package widget.banner

import android.view.ViewGroup

object SlotHolderFactory : (ViewGroup) -> BannerYandexViewHolder {
    override fun invoke(parent: ViewGroup): BannerYandexViewHolder = BannerYandexViewHolder(parent)
}
