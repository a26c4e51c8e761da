/*
 * Pairs each feed value class with the view holder constructor used to display it, through the
 * typeStore inherited from ItemAdapter. This lets one adapter show push, info, ZenbeLix, banner,
 * carousel, grid, card, policy and spacer rows. The click callback is handed straight to
 * ItemAdapter, and all 27 pairs are added once in init, before any row can be bound.
 */
package app.feed.items

import widget.banner.BannerBlockHolder
import widget.banner.BannerBlockLoaderVO
import widget.banner.BannerBlockVO
import widget.banner.BannerItemErrorHolder
import widget.banner.BannerItemErrorVO
import widget.banner.BannerItemLoaderHolder
import widget.banner.BannerLoaderHolder
import widget.banner.BannerItemLoaderVO
import card.CardErrorViewHolder
import card.CardItemErrorVO
import card.CardItemLoaderVO
import card.CardItemVO
import card.CardItemViewHolder
import card.CardLoaderViewHolder
import carousel.CarouselBlockErrorItem
import carousel.CarouselBlockErrorViewHolder
import carousel.CarouselBlockItem
import carousel.CarouselBlockLoaderItem
import carousel.CarouselBlockLoaderViewHolder
import carousel.CarouselBlockViewHolder
import ui.grid.GridBlockErrorHolder
import ui.grid.GridBlockErrorVO
import ui.grid.GridBlockVO
import ui.grid.GridBlockLoaderHolder
import ui.grid.GridBlockLoaderVO
import ui.grid.GridBlockViewHolder
import info.model.InfoBlockErrorVO
import info.model.InfoBlockErrorViewHolder
import info.model.InfoBlockLoaderVO
import info.model.InfoBlockLoaderViewHolder
import info.model.InfoBlockVO
import info.model.InfoBlockViewHolder
import app.zenbelix.ZenbeLixBlockErrorVO
import app.zenbelix.ZenbeLixBlockHolder
import app.zenbelix.ZenbeLixBlockLoaderVO
import app.zenbelix.ZenbeLixBlockVO
import app.zenbelix.ZenbeLixErrorHolder
import app.zenbelix.ZenbeLixErrorHolderAlt
import app.zenbelix.ZenbeLixItemErrorVO
import app.zenbelix.ZenbeLixItemLoaderVO
import app.zenbelix.ZenbeLixItemLoaderViewHolder
import app.zenbelix.ZenbeLixLoaderHolder
import app.ui.items.EdgeViewHolder
import app.ui.items.SpaceVO
import feature.galmelor.GalmelorPolicyDelegate
import feature.galmelor.GalmelorPolicyItemVO
import push2.PushBlockHolder
import push2.PushBlockLoaderVO
import push2.PushBlockVO
import push2.PushItemErrorHolder
import push2.PushItemErrorVO
import push2.PushItemLoaderHolder
import push2.PushItemLoaderVO
import push2.PushLoaderHolder
import recycler.ItemAdapter

/**
 * listener receives the tapped item plus a Bundle of extra values. This class only forwards it to
 * ItemAdapter and never calls it itself.
 */
class FeedDelegateAdapter(listener: (item: Any, params: android.os.Bundle) -> Unit) : ItemAdapter(listener) {

    /**
     * Each entry pairs a KClass with a constructor reference, so every holder's constructor must
     * fit the function type that typeStore accepts. Adding a row type means adding a line here
     * and, to avoid needless rebinding, a matching branch in DiffCallback.areContentsTheSame.
     */
    init {
        // The push family registers block content, block loader, item loader and item error
        // classes; no block-level error class is registered for it.
        typeStore.add(PushBlockVO::class to ::PushBlockHolder)
        typeStore.add(PushBlockLoaderVO::class to ::PushLoaderHolder)
        typeStore.add(PushItemLoaderVO::class to ::PushItemLoaderHolder)
        typeStore.add(PushItemErrorVO::class to ::PushItemErrorHolder)
        typeStore.add(InfoBlockVO::class to ::InfoBlockViewHolder)
        typeStore.add(InfoBlockLoaderVO::class to ::InfoBlockLoaderViewHolder)
        typeStore.add(InfoBlockErrorVO::class to ::InfoBlockErrorViewHolder)
        typeStore.add(ZenbeLixBlockVO::class to ::ZenbeLixBlockHolder)
        typeStore.add(ZenbeLixBlockLoaderVO::class to ::ZenbeLixLoaderHolder)
        // ZenbeLix registers both a block-level and an item-level error class, each mapped to a
        // different holder. Swapping one value class for the other therefore changes which holder
        // is created.
        typeStore.add(ZenbeLixBlockErrorVO::class to ::ZenbeLixErrorHolder)
        typeStore.add(ZenbeLixItemLoaderVO::class to ::ZenbeLixItemLoaderViewHolder)
        typeStore.add(ZenbeLixItemErrorVO::class to ::ZenbeLixErrorHolderAlt)
        typeStore.add(BannerBlockVO::class to ::BannerBlockHolder)
        typeStore.add(BannerBlockLoaderVO::class to ::BannerLoaderHolder)
        typeStore.add(BannerItemLoaderVO::class to ::BannerItemLoaderHolder)
        typeStore.add(BannerItemErrorVO::class to ::BannerItemErrorHolder)
        typeStore.add(CarouselBlockItem::class to ::CarouselBlockViewHolder)
        typeStore.add(CarouselBlockLoaderItem::class to ::CarouselBlockLoaderViewHolder)
        typeStore.add(CarouselBlockErrorItem::class to ::CarouselBlockErrorViewHolder)
        typeStore.add(GridBlockVO::class to ::GridBlockViewHolder)
        typeStore.add(GridBlockLoaderVO::class to ::GridBlockLoaderHolder)
        typeStore.add(GridBlockErrorVO::class to ::GridBlockErrorHolder)
        // None of the classes registered from here to the end is compared in
        // DiffCallback.areContentsTheSame, so their equals methods have no effect on rebinding.
        typeStore.add(GalmelorPolicyItemVO::class to ::GalmelorPolicyDelegate)
        typeStore.add(CardItemVO::class to ::CardItemViewHolder)
        typeStore.add(CardItemErrorVO::class to ::CardErrorViewHolder)
        typeStore.add(CardItemLoaderVO::class to ::CardLoaderViewHolder)
        typeStore.add(SpaceVO::class to ::EdgeViewHolder)
    }

    companion object
}
