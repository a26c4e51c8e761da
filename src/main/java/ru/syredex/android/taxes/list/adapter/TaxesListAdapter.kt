/*
 * Pairs the taxes list's item model classes with the constructors of their view holders, and
 * declares two action enums that can travel in a Parcel. The constructor passes the listener
 * straight to ItemAdapter, then the init block fills the inherited typeStore with
 * class-to-constructor pairs, so every pair is in place as soon as construction returns. Both
 * enums write and read only their constant name, so their parcel form holds no ordinal: it still
 * reads correctly if constants are reordered, but not if one is renamed.
 */
package ru.syredex.android.taxes.list.adapter

import android.os.Parcel
import android.os.Parcelable
import android.view.View
import widget.banner.BannerBlockHolder
import widget.banner.BannerBlockLoaderVO
import widget.banner.BannerBlockVO
import widget.banner.BannerItemErrorHolder
import widget.banner.BannerItemErrorVO
import widget.banner.BannerItemLoaderHolder
import widget.banner.BannerLoaderHolder
import widget.banner.BannerSlimItemVO
import widget.banner.BannerSlimViewHolder
import widget.banner.BannerItemLoaderVO as GetContentToPullEmailUseCase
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
import app.ui.items.DividerVO
import app.ui.items.EdgeViewHolder
import app.ui.items.LineDividerVO
import app.ui.items.LineDividerViewHolder
import app.ui.items.ShadowViewHolder
import app.ui.items.SpaceVO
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
import taxitems.SearchEmptyVO as AppLoadingBinding
import app.taxes.items.ContextOfferHolder
import taxitems.AppRateItem as ContextOfferItem
import app.taxes.items.ContextOfferVO
import app.taxes.items.EmptyHolder
import app.taxes.items.LoadingHolder
import taxitems.EmptyStsItem as LoadingVO
import app.taxes.items.SearchEmptyHolder
import app.taxes.items.TaxHolder
import app.taxes.items.TaxVO
import app.taxes.items.TaxesBannerVO
import app.taxes.items.TaxesBannerViewHolder
import app.taxes.items.TaxesHeaderVO
import app.taxes.items.TaxesHeaderViewHolder
import app.taxes.items.TaxesUnitedBillVO
import app.taxes.items.TaxesUnitedBillViewHolder
import app.taxes.items.TaxesUnitedBottomPartVO
import app.taxes.items.TaxesUnitedMiddlePartVO
import app.taxes.items.TaxesUnitedMiddlePartViewHolder
import app.taxes.items.TaxesUnitedTopHolder
import app.taxes.items.TaxesUnitedTopPartVO
import app.taxes.items.TaxesUnitedTopPartVO2
import app.taxes.items.TaxesUnitedTopPartViewHolder
import app.taxes.items.TaxesUnitedViewHolder

/**
 * The two-argument listener is passed to ItemAdapter unchanged, and how it is called is up to that
 * base class; this subclass adds only the registrations and the enums.
 */
class TaxesListAdapter(listener: Function2<Any, Any, Unit>) : ItemAdapter(listener) {

    /**
     * Actions for the empty-search state; being Parcelable lets a value be put into a Bundle or an
     * Intent.
     */
    enum class SearchEmptyAction: Parcelable {
        ADD_INN,
        SEARCH_INN,
        PAY_BY_ORDER;

        /**
         * Zero because the parcel holds only a string and no file descriptors.
         */
        override fun describeContents(): Int = 0

        /**
         * Writes only the constant name; createFromParcel below reads exactly one string back, so
         * the two must stay in step.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        /**
         * Naming the companion CREATOR makes Kotlin emit a static CREATOR field on the enum class,
         * which is where the Parcelable machinery looks for the creator.
         */
        companion object CREATOR : Parcelable.Creator<SearchEmptyAction> {

            override fun createFromParcel(parcel: Parcel): SearchEmptyAction {
                // The !! throws NullPointerException if a null string was read, and valueOf throws
                // IllegalArgumentException for a name that is no longer declared. For example, a
                // parcel carrying "ADD_INN" fails to read if that constant has since been renamed.
                return SearchEmptyAction.valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<SearchEmptyAction?> {
                // Returns an array of the requested size filled with nulls, as the Creator
                // contract expects; size 0 gives an empty array.
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Identifies which of two buttons was pressed; it is parcelled the same name-based way as
     * SearchEmptyAction.
     */
    enum class ClickTaxUnitedAction: Parcelable {
        FIRST_BUTTON,
        SECOND_BUTTON;

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<ClickTaxUnitedAction> {
            override fun createFromParcel(parcel: Parcel): ClickTaxUnitedAction {
                // Fails the same way as SearchEmptyAction on a null or unknown name, since it also
                // relies on !! and valueOf.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<ClickTaxUnitedAction?> {
                return arrayOfNulls(size)
            }
        }


    }

    // Maps each item type to the constructor of its view holder
    init {
        // Each entry pairs a model class with a constructor reference, so holders are built later
        // on demand rather than here. The key is whatever class the import points at, so for
        // aliased imports such as ContextOfferItem, AppLoadingBinding and LoadingVO, check the
        // import line rather than the name.
        typeStore.add(TaxVO::class to ::TaxHolder)
        typeStore.add(TaxesBannerVO::class to ::TaxesBannerViewHolder)
        typeStore.add(TaxesUnitedTopPartVO::class to ::TaxesUnitedTopPartViewHolder)
        typeStore.add(TaxesHeaderVO::class to ::TaxesHeaderViewHolder)
        typeStore.add(TaxesUnitedTopPartVO2::class to ::TaxesUnitedTopHolder)
        typeStore.add(TaxesUnitedBillVO::class to ::TaxesUnitedBillViewHolder)
        typeStore.add(TaxesUnitedMiddlePartVO::class to ::TaxesUnitedMiddlePartViewHolder)
        typeStore.add(TaxesUnitedBottomPartVO::class to ::TaxesUnitedViewHolder)
        typeStore.add(LineDividerVO::class to ::LineDividerViewHolder)
        typeStore.add(DividerVO::class to ::ShadowViewHolder)
        typeStore.add(SpaceVO::class to ::EdgeViewHolder)
        typeStore.add(ContextOfferItem::class to ::EmptyHolder)
        typeStore.add(AppLoadingBinding::class to ::SearchEmptyHolder)
        typeStore.add(ContextOfferVO::class to ::ContextOfferHolder)
        typeStore.add(LoadingVO::class to ::LoadingHolder)
        // The push, info, ZenbeLix, banner, carousel, grid and card groups each register a content
        // model together with loader and error models. This lets a list show a placeholder or a
        // failure state in place of the block.
        typeStore.add(PushBlockVO::class to ::PushBlockHolder)
        typeStore.add(PushBlockLoaderVO::class to ::PushLoaderHolder)
        typeStore.add(PushItemLoaderVO::class to ::PushItemLoaderHolder)
        typeStore.add(PushItemErrorVO::class to ::PushItemErrorHolder)
        typeStore.add(InfoBlockVO::class to ::InfoBlockViewHolder)
        typeStore.add(InfoBlockLoaderVO::class to ::InfoBlockLoaderViewHolder)
        typeStore.add(InfoBlockErrorVO::class to ::InfoBlockErrorViewHolder)
        typeStore.add(ZenbeLixBlockVO::class to ::ZenbeLixBlockHolder)
        typeStore.add(ZenbeLixBlockLoaderVO::class to ::ZenbeLixLoaderHolder)
        typeStore.add(ZenbeLixBlockErrorVO::class to ::ZenbeLixErrorHolder)
        typeStore.add(ZenbeLixItemLoaderVO::class to ::ZenbeLixItemLoaderViewHolder)
        typeStore.add(ZenbeLixItemErrorVO::class to ::ZenbeLixErrorHolderAlt)
        typeStore.add(BannerBlockVO::class to ::BannerBlockHolder)
        typeStore.add(BannerBlockLoaderVO::class to ::BannerLoaderHolder)
        // GetContentToPullEmailUseCase is the import alias declared at the top of the file; the
        // key is the widget.banner class imported under that alias.
        typeStore.add(GetContentToPullEmailUseCase::class to ::BannerItemLoaderHolder)
        typeStore.add(BannerItemErrorVO::class to ::BannerItemErrorHolder)
        typeStore.add(BannerSlimItemVO::class to ::BannerSlimViewHolder)
        typeStore.add(CarouselBlockItem::class to ::CarouselBlockViewHolder)
        typeStore.add(CarouselBlockLoaderItem::class to ::CarouselBlockLoaderViewHolder)
        typeStore.add(CarouselBlockErrorItem::class to ::CarouselBlockErrorViewHolder)
        typeStore.add(GridBlockVO::class to ::GridBlockViewHolder)
        typeStore.add(GridBlockLoaderVO::class to ::GridBlockLoaderHolder)
        typeStore.add(GridBlockErrorVO::class to ::GridBlockErrorHolder)
        typeStore.add(GalmelorPolicyItemVO::class to ::GalmelorPolicyDelegate)
        typeStore.add(CardItemVO::class to ::CardItemViewHolder)
        typeStore.add(CardItemErrorVO::class to ::CardErrorViewHolder)
        typeStore.add(CardItemLoaderVO::class to ::CardLoaderViewHolder)
        typeStore.add(SpaceVO::class to ::EdgeViewHolder)
    }

    companion object
}
