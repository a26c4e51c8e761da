/*
 * Drives the error dialog: it records an analytics event when the view first attaches, and a
 * support click records a second event before asking the view to show support.
 */
package ru.syredex.android.feed.osagonotifications.dialogs.error

import app.analytics.AnalyticsTracker
import errordialog.ErrorDialogView
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R

class ErrorDialogPresenter(
    private val analyticsManager: AnalyticsTracker
) : BasePresenter<ErrorDialogView>() {

    fun onSupportClicked() {
        trackEvent(R.string.event_galmelor_support_clicked_show)
        viewState.showSupport()
    }

    private fun trackEvent(event: Int) {
        analyticsManager.sendEvent(event)
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        trackEvent(R.string.event_galmelor_error_screen_show)
    }
}
