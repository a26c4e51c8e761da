/*
 * Fetches promo data for each requested id and combines the results into banners sorted by feature
 * id in ascending order. Results that are not banners are dropped. Each banner widget that is a
 * provider is resolved and passed through processResult. That step marks block items as consumed
 * or promo and sends one named analytics event per item with a non-null title or erid text. A
 * failure while loading or mapping becomes an empty list instead of an error.
 */
package ru.syredex.android.feed

import app.analytics.AnalyticsTracker
import widget.banner.BannerBlockVO
import widget.banner.BannerImageItemVO
import widget.banner.BannerItemVO
import io.reactivex.Single
import app.contract.Provider
import promo.PromoLoader
import app.action.SingleArgAction
import app.inject.applySchedulers

/**
 * Выполняет построение промо-баннеров
 */
class FeedPromoBuilder(
    private val getPromoDataUseCase: PromoLoader,
    private val analyticsManager: AnalyticsTracker
) : SingleArgAction<List<Int>, List<FeedPromoBuilder.PromoBanner>>() {

    override fun build(params: List<Int>): Single<List<PromoBanner>> {
        // zip waits for every fetch. With no ids it has no sources and signals an error, which
        // onErrorReturnItem below turns into an empty list.
        return Single.zip(
            params
                .map {
                    getPromoDataUseCase
                        .fetchPromoData(it)
                }
        ) {
            // it is the array of fetch results in the same order as params. Only wrappers whose
            // promo type is Banner survive the filters.
            it
                .filterIsInstance<PromoLoader.PromoTypeWrapper>()
                .map { it.promoType to it.featureId }
                .filter { it.first is PromoLoader.PromoType.Banner }
                .map {
                    // This cast always succeeds because the filter above kept only Banner types.
                    val banner = it.first as PromoLoader.PromoType.Banner

                    // Widgets that are not providers are dropped. Sorting uses featureId alone, so
                    // feature ids 3 and 1 come out as 1 then 3.
                    PromoBanner(
                        viewObjects = banner
                            .widgets
                            .filterIsInstance<Provider<Any>>()
                            .map { provider ->
                                provider.get().processResult()
                            },
                        featureId = it.second,
                        name = banner.name
                    )
                }
                .sortedWith(PromoBannerComparator())
        }
            .onErrorReturnItem(emptyList())
            .applySchedulers()
    }

    /**
     * Modifies the items of a BannerBlockVO in place and returns the same object. Any other value
     * is returned unchanged.
     */
    private fun Any.processResult() = when (this) {
        is BannerBlockVO -> {
            items.forEach {
                trackEvent(
                    when (it) {
                        is BannerItemVO -> {
                            it.isConsumed = true
                            it.title
                        }
                        is BannerImageItemVO -> {
                            it.promo = true
                            it.eridText
                        }
                        else -> null
                    }
                )
            }

            this
        }
        else -> {
            this
        }
    }

    /**
     * A null name sends nothing, so items without a title or erid text are not tracked.
     */
    private fun trackEvent(eventName: String?) {
        eventName?.let {
            analyticsManager.sendNamedEvent(it)
        }
    }

    /**
     * Промо-баннер
     * @param [viewObjects] - данные для виджета
     * @param [featureId] - идентификатор фичи, по нему баннеры сортируются
     * @param [name] - имя баннера
     */
    data class PromoBanner(
        val viewObjects: List<Any>,
        val featureId: Int,
        val name: String?
    )
}
