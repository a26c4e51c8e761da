/*
 * Loads the slim banner for one placement: the placement's string goes to
 * getBannerWidgetsByScreen, the widget is taken out of the response, and widget.get() turns it
 * into the view object. run and loadWidget return the same Single, scheduled through
 * applyIoMainSingle.
 */
package app.payment.request

import api.AutoPaymentException
import api.FinesApi
import app.action.SingleArgAction
import app.inject.applyIoMainSingle
import io.reactivex.Single
import ru.syredex.android.common.network.response.BannerWidgetByScreenResponse
import ru.syredex.android.feed.widget.banner.slim.BannerSlimItemWidget
import widget.banner.BannerSlimItemVO

class BannerWidgetUseCase(private val apiService: FinesApi) :
        SingleArgAction<BannerWidgetUseCase.BannerPlacement, BannerSlimItemVO>() {

    override fun run(params: BannerPlacement): Single<BannerSlimItemVO> {
        return loadWidget(params)
    }

    fun loadWidget(params: BannerPlacement): Single<BannerSlimItemVO> {
        return apiService.getBannerWidgetsByScreen(params.value)
                .map(BannerWidgetExtractor::extractWidget)
                .map(ViewObjectMapper::toViewObject)
                .applyIoMainSingle()
    }

    enum class BannerPlacement(val value: String) {
        TALVEVIK("talveVik"),
        PREPAY("prepay")
    }

    private object BannerWidgetExtractor {
        fun extractWidget(response: BannerWidgetByScreenResponse): BannerSlimItemWidget {
            // A response with a null widget fails the Single with AutoPaymentException, so
            // subscribers get an error rather than an empty banner.
            return response.widget ?: throw AutoPaymentException()
        }
    }

    private object ViewObjectMapper {
        fun toViewObject(widget: BannerSlimItemWidget): BannerSlimItemVO {
            return widget.get()
        }
    }
}
