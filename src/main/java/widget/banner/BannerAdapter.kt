/*
 * Tells the inherited typeStore which view holder factory builds the view for each banner item
 * class, once, at construction. The click listener, which takes an item and a Bundle, goes to
 * ItemAdapter unchanged.
 */
package widget.banner

import android.os.Bundle
import widget.banner.BannerYandexItem
import recycler.ItemAdapter
import widget.banner.BannerBlockLoaderVO as BannerLoaderItemVO
import widget.banner.BannerYandexItemVO as BannerYandexVO

class BannerAdapter(listener: (Any, Bundle) -> Unit) : ItemAdapter(listener) {
    init {
        typeStore += BannerItemVO::class to BlockLoaderHolderFactory
        typeStore += BannerGalmelorItemVO::class to BlockHolderFactory
        typeStore += BannerSlimItem::class to SlotBlockHolderFactory
        typeStore += BannerSlimItemVO::class to ImageBlockHolderFactory
        // BannerLoaderItemVO is an import alias for BannerBlockLoaderVO, and its factory builds a
        // BannerLoaderViewHolder.
        typeStore += BannerLoaderItemVO::class to ItemHolderFactory
        typeStore += BannerItemLoaderVO::class to ItemLoaderHolderFactory
        typeStore += BannerItemErrorVO::class to ItemErrorHolderFactory
        typeStore += BannerYandexItem::class to PlaceholderHolderFactory
        typeStore += BannerImageItemVO::class to ImageItemHolderFactory
        // BannerYandexVO aliases BannerYandexItemVO, shown by a BannerYandexViewHolder. The
        // unaliased BannerYandexItem above gets an EdgeViewHolder instead.
        typeStore += BannerYandexVO::class to SlotHolderFactory
    }
}
