/*
 * Turns a feature id into a promo to display. The feature's data supplies a sale placement group
 * id, and that placement is fetched from FinesApi. Its display type, url and banner data decide
 * which PromoType results. Every failure or missing piece becomes PromoType.None, and the result
 * is always paired with the requested id in a PromoTypeWrapper.
 */
package promo

import app.action.SingleArgAction
import api.FinesApi
import io.reactivex.Single
import app.feature.FeatureDataLoader
import app.inject.applyIoMainSingle
import ru.syredex.android.common.network.response.SalePlacementDataResponse

class PromoLoader(private val api: FinesApi, private val getWebViewFeatureDataUseCase: FeatureDataLoader) : SingleArgAction<Int, PromoLoader.PromoTypeWrapper>() {

    /**
     * Same chain as fetchPromoData, but passed through applyIoMainSingle; fetchPromoData returns
     * it unwrapped.
     */
    override fun run(id: Int): Single<PromoTypeWrapper> = getPromoData(id).applyIoMainSingle()

    fun fetchPromoData(id: Int): Single<PromoTypeWrapper> = getPromoData(id)

    private fun getPromoData(id: Int): Single<PromoTypeWrapper> {
        // A null salePlacementGroupId skips the API call and yields None. onErrorReturnItem comes
        // after flatMap, so a failed feature load or placement request also becomes None. The map
        // comes last, so the wrapper always carries the id.
        return getWebViewFeatureDataUseCase.getFeatureData(id)
            .flatMap { response -> response.salePlacementGroupId?.let { getSalePlacement(it) } ?: Single.just(PromoType.None) }
            .onErrorReturnItem(PromoType.None)
            .map { PromoTypeWrapper(it, id) }

    }

    private fun getSalePlacement(id: Int): Single<PromoType> = api.getSalePlacementData(id)
        .map { response -> handlePromoType(response) }

    private fun handlePromoType(response: SalePlacementDataResponse): PromoType {
        // An unknown or null displayType maps to NONE. A matching type with a null or blank url,
        // or a null or empty banner list, falls through to the final None. For example, "modal"
        // with url "  " gives None, not Dialog.
        when (ScreenType.fromValue(response.displayType)) {
            ScreenType.FULL_SCREEN -> {
                response.url?.also { url: String ->
                    if (!url.isBlank()) return PromoType.FullScreen(url)
                }
            }
            ScreenType.DIALOG -> {
                response.url?.also { url: String ->
                    if (!url.isBlank()) return PromoType.Dialog(url)
                }
            }
            ScreenType.BANNER -> response.bannerData?.also { banner ->
                if (banner.isNotEmpty()) return PromoType.Banner(banner, response.name)
            }
            ScreenType.NONE -> Unit
        }
        return PromoType.None
    }

    private enum class ScreenType(val value: String) {
        FULL_SCREEN("fullscreen"),
        DIALOG("modal"),
        BANNER("banner"),
        NONE("");

        companion object {
            fun fromValue(value: String?): ScreenType = values().find { it.value == value } ?: NONE
        }
    }

    sealed class PromoType {
        data class FullScreen(val url: String) : PromoType()
        data class Dialog(val url: String) : PromoType()
        data class Banner(val widgets: List<*>, val name: String?) : PromoType()
        object None : PromoType()
    }

    data class PromoTypeWrapper(val promoType: PromoType, val featureId: Int)
}
