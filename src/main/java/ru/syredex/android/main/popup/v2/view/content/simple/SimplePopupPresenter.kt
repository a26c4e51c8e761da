/*
 * Drives a simple popup that sends optional show and close analytics events read from its
 * arguments. It also routes action strings to a link, a deep link or closing the popup.
 * readArguments must be called before the first view attach, or no show event is sent.
 */
package ru.syredex.android.main.popup.v2.view.content.simple

import app.analytics.AnalyticsTracker
import android.os.Bundle
import app.inject.isActionLink
import app.inject.isHttpLink
import app.popup.dialog.PopupView
import ru.syredex.android.common.mvp.BasePresenter

class SimplePopupPresenter(
    private val analyticsManager: AnalyticsTracker,
) : BasePresenter<PopupView>() {

    private var eventOnShow: String? = null
    private var eventOnClose: String? = null

    override fun onFirstViewAttach() {
        eventOnShow?.let {
            analyticsManager.sendNamedEvent(it)
        }
    }

    fun readArguments(arguments: Bundle) {
        eventOnShow = arguments.getString("argument_event_on_show")
        eventOnClose = arguments.getString("argument_event_on_close")
    }

    fun trackEvent(event: String?) {
        event?.let {
            analyticsManager.sendNamedEvent(it)
        }
    }

    fun closeWithEvent() {
        eventOnClose?.let {
            analyticsManager.sendNamedEvent(it)
        }
        viewState.close()
    }

    /**
     * A blank string does nothing. The HTTP check runs first, so a string that passes both checks
     * opens as a link, and a string that passes neither becomes a deep link.
     */
    fun handleAction(action: String) {
        if (!action.isBlank()) {
            when {
                action.isHttpLink() -> viewState.openLink(action)
                action.isActionLink() -> viewState.close()
                else -> viewState.openDeepLink(action)
            }
        }
    }
}
