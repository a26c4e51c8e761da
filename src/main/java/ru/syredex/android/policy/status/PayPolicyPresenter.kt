/*
 * A presenter that forwards screen actions to its view state: closing the screen, and opening a
 * payment URL read from a Bundle. setArguments must run before openPaymentUrl, because the
 * lateinit arguments field is read there and fails if unset. The click event goes to analytics
 * only when both the event name and the URL are in the bundle, and the URL opens even without an
 * event.
 */
package ru.syredex.android.policy.status

import app.analytics.AnalyticsTracker
import android.os.Bundle
import paypolicy.PayPolicyView
import ru.syredex.android.common.mvp.BasePresenter

class PayPolicyPresenter(
    private val analyticsManager: AnalyticsTracker
): BasePresenter<PayPolicyView>() {

    private lateinit var arguments: Bundle

    private fun trackEvent(nameEvent: String, params: Map<String, String?>) {
        analyticsManager.sendNamedEvent(nameEvent, params)
    }

    fun closeScreen() {
        viewState.close()
    }

    fun openPaymentUrl() {
        val url = arguments.getString(argumentAction)
        arguments.getString(argumentClickEvent)?.let { event ->
            url?.let { trackEvent(event, mapOf("url" to it)) }
        }
        url?.let { viewState.openUrl(it) }
    }

    companion object {
        private const val argumentAction = "argument_action"
        private const val argumentClickEvent = "argument_click_event"
    }

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }

}
