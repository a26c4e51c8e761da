/*
 * Reports a slim banner item to analytics, then passes it to the view state to be displayed.
 */
package ru.syredex.android.prepay

import ru.rostaxes.android.R
import widget.banner.BannerSlimItemVO

internal class TrackPaymentHandler(val presenter: PrepayPresenter) : Function1<BannerSlimItemVO, Unit> {
    override fun invoke(it: BannerSlimItemVO) {
        val item = it
        // A null subtitle skips the event, but the banner is still shown; the event is named by
        // the subtitle text and carries the show-action string under the "value" key.
        item.subtitle?.let {
            presenter.analyticsManager.sendNamedEvent(
                it.text,
                mapOf("value" to presenter.context.getString(R.string.event_fake_premium_action_show))
            )
        }
        presenter.viewState.showFakePremiumBanner(item)
    }
}
