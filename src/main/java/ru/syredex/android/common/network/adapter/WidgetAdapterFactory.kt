/*
 * Builds the Moshi factory that turns each feed widget JSON object into a concrete BaseWidget
 * subclass by the string in its "type" field. The table covers 34 subtypes: content widgets in the
 * banner, carousel, grid, info, zenbeLix, push and card families, their loader placeholders, two
 * add items, a policy item and an empty widget. The factory has no effect on its own; it applies
 * only after it is added to a Moshi builder, and then it serves BaseWidget wherever that type is
 * requested. When encoding, the same table supplies the label written back into "type", so a
 * widget serialized and parsed again keeps its subclass.
 */
package ru.syredex.android.common.network.adapter

import com.squareup.moshi.adapters.PolymorphicJsonAdapterFactory
import ru.syredex.android.feed.widget.EmptyWidget
import ru.syredex.android.feed.widget.banner.BannerBlockLoaderWidget
import ru.syredex.android.feed.widget.banner.BannerBlockWidget
import ru.syredex.android.feed.widget.banner.BannerItemLoaderWidget
import ru.syredex.android.feed.widget.banner.BannerItemWidget
import ru.syredex.android.feed.widget.banner.BannerGalmelorItemWidget
import ru.syredex.android.feed.widget.banner.adfox.BannerYandexItemWidget
import ru.syredex.android.feed.widget.banner.image.BannerImageItemWidget
import ru.syredex.android.feed.widget.banner.slim.BannerSlimItemWidget
import ru.syredex.android.feed.widget.card.CardItemLoaderWidget
import ru.syredex.android.feed.widget.card.CardItemWidget
import ru.syredex.android.feed.widget.carousel.CarouselBlockLoaderWidget
import ru.syredex.android.feed.widget.carousel.CarouselBlockWidget
import ru.syredex.android.feed.widget.carousel.CarouselItemLoaderWidget
import ru.syredex.android.feed.widget.carousel.CarouselItemWidget
import ru.syredex.android.feed.widget.grid.GridBlockLoaderWidget
import ru.syredex.android.feed.widget.grid.GridBlockWidget
import ru.syredex.android.feed.widget.grid.GridItemLoaderWidget
import ru.syredex.android.feed.widget.grid.GridItemWidget
import ru.syredex.android.feed.widget.info.InfoBlockLoaderWidget
import ru.syredex.android.feed.widget.info.InfoBlockWidget
import ru.syredex.android.feed.widget.info.InfoItemAddWidget
import ru.syredex.android.feed.widget.info.InfoItemLoaderWidget
import ru.syredex.android.feed.widget.info.InfoItemWidget
import ru.syredex.android.feed.widget.info.horizontal.ZenbeLixBlockLoaderWidget
import ru.syredex.android.feed.widget.info.horizontal.ZenbeLixBlockWidget
import ru.syredex.android.feed.widget.info.horizontal.ZenbeLixItemAddWidget
import ru.syredex.android.feed.widget.info.horizontal.ZenbeLixItemLoaderWidget
import ru.syredex.android.feed.widget.info.horizontal.ZenbeLixItemWidget
import ru.syredex.android.feed.widget.galmelor.GalmelorPolicyItemWidget
import ru.syredex.android.feed.widget.push.PushBlockLoaderWidget
import ru.syredex.android.feed.widget.push.PushBlockWidget
import ru.syredex.android.feed.widget.push.PushItemLoaderWidget
import ru.syredex.android.feed.widget.push.PushItemWidget
import app.contract.BaseWidget

/**
 * Фабрика адаптера для виджетов
 */
abstract class WidgetAdapterFactory {

    /**
     * Each call returns a new factory; the class is abstract and holds nothing else, so this
     * method is the only entry point. To add a widget, add a withSubtype row with the label its
     * JSON carries. Keep the existing labels unchanged, because JSON that already uses them would
     * otherwise fail to decode.
     */
    companion object {

        /**
         * Создание фабрики
         */
        fun createFactory(): PolymorphicJsonAdapterFactory<BaseWidget> {
            // Labels are matched exactly against the "type" field and are case-sensitive. Most
            // names follow the class name, but some do not: BannerSlimItemWidget uses
            // "slimBannerItem", BannerGalmelorItemWidget uses "galmelorBannerItemBadge", and the add
            // items use "infoAddItem" and "zenbeLixAddItem". So the label cannot be derived
            // from the class. Each content widget and its loader placeholder are registered under
            // distinct labels, for example "gridItem" and "gridItemLoader". "empty" is an ordinary
            // subtype for EmptyWidget, not a fallback: an unlisted label still throws a
            // JsonDataException. Reusing a label or a class throws IllegalArgumentException when
            // the factory is created. Row order does not affect matching.
            return PolymorphicJsonAdapterFactory.of(BaseWidget::class.java, "type")
                .withSubtype(EmptyWidget::class.java, "empty")
                .withSubtype(BannerBlockWidget::class.java, "bannerBlock")
                .withSubtype(BannerBlockLoaderWidget::class.java, "bannerBlockLoader")
                .withSubtype(BannerItemWidget::class.java, "bannerItem")
                .withSubtype(BannerSlimItemWidget::class.java, "slimBannerItem")
                .withSubtype(BannerItemLoaderWidget::class.java, "bannerItemLoader")
                .withSubtype(BannerGalmelorItemWidget::class.java, "galmelorBannerItemBadge")
                .withSubtype(BannerImageItemWidget::class.java, "bannerImageItem")
                .withSubtype(BannerYandexItemWidget::class.java, "yandexBannerItem")
                .withSubtype(CarouselBlockWidget::class.java, "carouselBlock")
                .withSubtype(CarouselBlockLoaderWidget::class.java, "carouselBlockLoader")
                .withSubtype(CarouselItemWidget::class.java, "carouselItem")
                .withSubtype(CarouselItemLoaderWidget::class.java, "carouselItemLoader")
                .withSubtype(GridBlockWidget::class.java, "gridBlock")
                .withSubtype(GridBlockLoaderWidget::class.java, "gridBlockLoader")
                .withSubtype(GridItemWidget::class.java, "gridItem")
                .withSubtype(GridItemLoaderWidget::class.java, "gridItemLoader")
                .withSubtype(InfoBlockWidget::class.java, "infoBlock")
                .withSubtype(InfoBlockLoaderWidget::class.java, "infoBlockLoader")
                .withSubtype(InfoItemWidget::class.java, "infoItem")
                .withSubtype(InfoItemLoaderWidget::class.java, "infoItemLoader")
                .withSubtype(InfoItemAddWidget::class.java, "infoAddItem")
                .withSubtype(ZenbeLixBlockWidget::class.java, "zenbeLixBlock")
                .withSubtype(ZenbeLixBlockLoaderWidget::class.java, "zenbeLixBlockLoader")
                .withSubtype(ZenbeLixItemWidget::class.java, "zenbeLixItem")
                .withSubtype(ZenbeLixItemLoaderWidget::class.java, "zenbeLixItemLoader")
                .withSubtype(ZenbeLixItemAddWidget::class.java, "zenbeLixAddItem")
                .withSubtype(PushBlockWidget::class.java, "pushBlock")
                .withSubtype(PushBlockLoaderWidget::class.java, "pushBlockLoader")
                .withSubtype(PushItemWidget::class.java, "pushItem")
                .withSubtype(PushItemLoaderWidget::class.java, "pushItemLoader")
                .withSubtype(GalmelorPolicyItemWidget::class.java, "galmelorPolicyItem")
                .withSubtype(CardItemWidget::class.java, "cardItem")
                .withSubtype(CardItemLoaderWidget::class.java, "cardItemLoader")
        }
    }
}
