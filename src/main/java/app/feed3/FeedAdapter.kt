/*
 * Sets up a list adapter for a feed that mixes tax screens with reusable content blocks, and keeps
 * the list updated with diffs. When the adapter is built, its init block pairs each item model
 * class with the constructor of the holder that shows it. These pairs are grouped by block: push,
 * info, horizontal info, banner, carousel, grid, card and taxes rows. After that, callers pass
 * whole new lists to submitItems, which compares them with the current items and sends only the
 * changes to the RecyclerView.
 */
package app.feed3

import androidx.recyclerview.widget.DiffUtil
import widget.banner.BannerBlockHolder
import widget.banner.BannerBlockLoaderVO
import widget.banner.BannerBlockVO
import widget.banner.BannerItemErrorHolder
import widget.banner.BannerItemErrorVO
import widget.banner.BannerItemLoaderHolder
import widget.banner.BannerItemLoaderVO
import widget.banner.BannerLoaderHolder
import widget.banner.BannerSlimItemVO
import widget.banner.BannerSlimViewHolder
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
import app.ui.items.EdgeViewHolder
import app.ui.items.LineDividerVO
import app.ui.items.LineDividerViewHolder
import app.ui.items.SpaceVO
import diffing.ItemDiffCallback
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
import app.zenbelix.ZenbeLixItemLoaderViewHolder
import app.zenbelix.ZenbeLixItemLoaderVO
import app.zenbelix.ZenbeLixLoaderHolder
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
import taxes.ui.ActionViewHolder
import taxes.ui.AdditionalInfoHeaderVo
import taxes.ui.AdditionalInfoHeaderViewHolder
import taxes.ui.DocumentListItem
import taxes.ui.DocumentListViewHolder
import taxes.ui.EmptyStateVo
import taxes.ui.EmptyStateViewHolder
import taxes.ui.MoveToPaidHolder
import taxes.ui.MoveToPaidVO
import taxes.ui.PartialPayNotPaidHolder
import taxes.ui.PartialPayNotPaidVo
import taxes.ui.PartialPayPaidHolder
import taxes.ui.PartialPayPaidVo
import taxes.ui.PayInfoHolder
import taxes.ui.PayViewHolder
import taxes.ui.RequisiteHolder
import taxes.ui.RequisiteVo
import taxes.ui.SectionHeaderHolder
import taxes.ui.SectionHeaderVo
import taxes.ui.TaxesUnitedListHeaderVO
import taxes.ui.TaxesUnitedPayInfoVO
import taxes.ui.TaxesUnitedPayVO
import taxes.ui.TitleViewHolder
import taxes.ui.TitleItem as TitleVo

/**
 * The click listener is not kept here; it is passed straight to ItemAdapter, so every holder
 * created through the pairs below reports its clicks through that one callback.
 */
class FeedAdapter(listener: (item: Any, params: android.os.Bundle) -> Unit) : ItemAdapter(listener) {

    /**
     * These pairs are made while the adapter is being built, so all of them are in place before
     * the first list arrives. A model class that never appears here has no holder constructor
     * paired with it in this adapter.
     */
    init {
        typeStore.bind(SectionHeaderVo::class to ::SectionHeaderHolder)
        typeStore.bind(AdditionalInfoHeaderVo::class to ::AdditionalInfoHeaderViewHolder)
        typeStore.bind(RequisiteVo::class to ::RequisiteHolder)
        // Space rows come from the shared items package and are shown by EdgeViewHolder, not by a
        // holder named after spacing.
        typeStore.bind(SpaceVO::class to ::EdgeViewHolder)
        typeStore.bind(MoveToPaidVO::class to ::MoveToPaidHolder)
        typeStore.bind(DocumentListItem::class to ::DocumentListViewHolder)
        typeStore.bind(PartialPayNotPaidVo::class to ::PartialPayNotPaidHolder)
        typeStore.bind(PartialPayPaidVo::class to ::PartialPayPaidHolder)

        // Each block type has its own models for the full block, the block loader, and for the
        // loading and error states of single items. Each of these models is paired with a
        // different holder.
        typeStore.bind(PushBlockVO::class to ::PushBlockHolder)
        typeStore.bind(PushBlockLoaderVO::class to ::PushLoaderHolder)
        typeStore.bind(PushItemLoaderVO::class to ::PushItemLoaderHolder)
        typeStore.bind(PushItemErrorVO::class to ::PushItemErrorHolder)

//             info block
        typeStore.bind(InfoBlockVO::class to ::InfoBlockViewHolder)
        typeStore.bind(InfoBlockLoaderVO::class to ::InfoBlockLoaderViewHolder)
        typeStore.bind(InfoBlockErrorVO::class to ::InfoBlockErrorViewHolder)

//             info horizontal block
        typeStore.bind(ZenbeLixBlockVO::class to ::ZenbeLixBlockHolder)
        typeStore.bind(ZenbeLixBlockLoaderVO::class to ::ZenbeLixLoaderHolder)
        typeStore.bind(ZenbeLixBlockErrorVO::class to ::ZenbeLixErrorHolder)
        typeStore.bind(ZenbeLixItemLoaderVO::class to ::ZenbeLixItemLoaderViewHolder)
        typeStore.bind(ZenbeLixItemErrorVO::class to ::ZenbeLixErrorHolderAlt)

//             banner block
        typeStore.bind(BannerBlockVO::class to ::BannerBlockHolder)
        typeStore.bind(BannerBlockLoaderVO::class to ::BannerLoaderHolder)
        typeStore.bind(BannerItemLoaderVO::class to ::BannerItemLoaderHolder)
        typeStore.bind(BannerItemErrorVO::class to ::BannerItemErrorHolder)
        typeStore.bind(BannerSlimItemVO::class to ::BannerSlimViewHolder)

//             carousel block
        typeStore.bind(CarouselBlockItem::class to ::CarouselBlockViewHolder)
        typeStore.bind(CarouselBlockLoaderItem::class to ::CarouselBlockLoaderViewHolder)
        typeStore.bind(CarouselBlockErrorItem::class to ::CarouselBlockErrorViewHolder)

//             grid block
        typeStore.bind(GridBlockVO::class to ::GridBlockViewHolder)
        typeStore.bind(GridBlockLoaderVO::class to ::GridBlockLoaderHolder)
        typeStore.bind(GridBlockErrorVO::class to ::GridBlockErrorHolder)
 
//             galmelor item
        typeStore.bind(GalmelorPolicyItemVO::class to ::GalmelorPolicyDelegate)

//             card item
        typeStore.bind(CardItemVO::class to ::CardItemViewHolder)
        typeStore.bind(CardItemErrorVO::class to ::CardErrorViewHolder)
        typeStore.bind(CardItemLoaderVO::class to ::CardLoaderViewHolder)

        // These are the united taxes list rows: the header, title, pay row, divider, pay info and
        // empty state. The title model is imported under the alias TitleVo.
        typeStore.bind(TaxesUnitedListHeaderVO::class to ::ActionViewHolder)
        typeStore.bind(TitleVo::class to ::TitleViewHolder)
        typeStore.bind(TaxesUnitedPayVO::class to ::PayViewHolder)
        typeStore.bind(LineDividerVO::class to ::LineDividerViewHolder)
        typeStore.bind(TaxesUnitedPayInfoVO::class to ::PayInfoHolder)
        typeStore.bind(EmptyStateVo::class to ::EmptyStateViewHolder)
    }

    /**
     * Replaces the whole list and lets DiffUtil decide which rows to insert, remove, move or
     * change. For example, if the old list is [A, B], the new list is [A, C, B], and the callback
     * reports A and B as the same items, then only one insert at position 1 is sent.
     */
    fun submitItems(items: List<Any>) {
        // The diff has to be calculated before setItems, while this.items still holds the old
        // list. Otherwise the callback would compare the new list with itself. calculateDiff runs
        // on the calling thread.
        val result = DiffUtil.calculateDiff(ItemDiffCallback(this.items, items))
        setItems(items)
        // The updates are sent only after the new items are stored. The adapter is told that
        // positions changed only once its data already matches those positions.
        result.dispatchUpdatesTo(this)
    }

    companion object

}
