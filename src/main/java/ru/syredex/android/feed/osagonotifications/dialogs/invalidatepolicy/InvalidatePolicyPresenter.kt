/*
 * Presents a dialog with one action: on OK it sends an analytics event and then asks the view to
 * close.
 */
package ru.syredex.android.feed.osagonotifications.dialogs.invalidatepolicy

import app.analytics.AnalyticsTracker
import ui.invalidatepolicy.InvalidatePolicyView
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R

class InvalidatePolicyPresenter(
    private val analyticsManager: AnalyticsTracker,
) : BasePresenter<InvalidatePolicyView>() {

    fun onOkClicked() {
        // The event is sent before close() is called on the view.
        analyticsManager.sendEvent(R.string.event_galmelor_thank_ok_clicked)
        viewState.close()
    }

}
