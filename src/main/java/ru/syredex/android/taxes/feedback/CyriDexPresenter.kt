/*
 * Drives the feedback form dialog. On first attach it loads the form content and shows it, and a
 * link click inside the form opens a URL, opens a deep link or submits the user's message. Both
 * requests report their start, completion and errors to the view through setLoadingState and to
 * analytics through sendEvent. A failed load closes the dialog, while a failed send keeps it open
 * and shows an info dialog.
 */
package ru.syredex.android.taxes.feedback

import android.content.res.Resources
import android.net.Uri
import api.ApiException
import app.analytics.AnalyticsTracker
import app.inject.ignore
import app.inject.isHttpLink
import app.lookup.ApiLookupUseCase
import app.review.CyriDexStore
import app.cyridex.GetCyriDexContentUseCase
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.response.CyriDexContentResponse
import ru.rostaxes.android.R
import cyridex.CyriDexView

class CyriDexPresenter(
    private val resources: Resources,
    private val cyriDexManager: CyriDexStore,
    private val analyticsManager: AnalyticsTracker,
    private val getCyriDexContentUseCase: GetCyriDexContentUseCase,
    private val sendCyriDexUseCase: ApiLookupUseCase
) : BasePresenter<CyriDexView>() {

    /**
     * Errors that are not ApiException give a null message, so the info dialog is then shown with
     * null.
     */
    private fun showFormError(error: Throwable) {
        viewState.showInfoDialog(extractErrorMessage(error))
    }

    private fun logFormGetError(error: Throwable) {
        // Where the message is null, analytics gets an empty string.
        val message: String = extractErrorMessage(error).orEmpty()
        analyticsManager.sendEvent(
            R.string.event_tax_feedback_form_get_error,
            mapOf(resources.getString(R.string.event_tax_feedback_form_error_param) to message)
        )
    }

    private fun logFormGetSuccess(type: String?) {
        analyticsManager.sendEvent(
            R.string.event_tax_feedback_form_get_success,
            mapOf(resources.getString(R.string.event_tax_feedback_form_get_success_type) to type.orEmpty())
        )
    }

    private fun logFormOpened() {
        analyticsManager.sendEvent(R.string.event_tax_feedback_form_screen)
    }

    private fun logFormSendError(error: Throwable, message: String) {
        val errorMessage: String = extractErrorMessage(error).orEmpty()
        analyticsManager.sendEvent(
            R.string.event_tax_feedback_form_send_error,
            mapOf(
                resources.getString(R.string.event_tax_feedback_form_error_param) to errorMessage,
                resources.getString(R.string.event_tax_feedback_form_message_param) to message
            )
        )
    }

    private fun logFormSendSuccess(message: String) {
        analyticsManager.sendEvent(
            R.string.event_tax_feedback_form_send_success,
            mapOf(resources.getString(R.string.event_tax_feedback_form_message_param) to message)
        )
    }

    private fun extractErrorMessage(throwable: Throwable): String? {
        return when (throwable) {
            is ApiException -> throwable.error.message
            else -> null
        }
    }

    private fun sendFeedback(message: String, eventName: String?) {
        // A blank message such as "   " sends no event and no request, so the submit link then
        // does nothing.
        if (!message.isBlank()) {
            eventName?.let(analyticsManager::sendNamedEvent)
            // The second setLoadingState flag is true for this request and false while the form
            // loads.
            launchCompletableWith(sendCyriDexUseCase, message) {

                setOnStart(false) {
                    viewState.setLoadingState(true, true)
                }

                setOnComplete(false) {
                    viewState.setLoadingState(false, true)
                    // The sent mark is stored only after the request completes, never on start or
                    // on error.
                    cyriDexManager.markCyriDexSent()
                    viewState.showFeedbackSentDialog()
                    logFormSendSuccess(message)
                }

                setOnError(false) { error: Throwable ->
                    viewState.setLoadingState(false, true)
                    showFormError(error)
                    error.ignore()
                    logFormSendError(error, message)
                }
            }
        }
    }

    fun onLinkClick(
        action: String,
        eventName: String?,
        userMessage: String
    ) {
        // Links are checked in order, so a link that isHttpLink accepts opens as a URL even if its
        // last path segment is tax_feedback_form_send.
        when {
            isHttpLink(action) -> {
                viewState.openUrl(action)
                eventName?.let(analyticsManager::sendNamedEvent)
            }
            // This deep link submits the form instead of opening anything.
            Uri.parse(action).lastPathSegment == "tax_feedback_form_send" -> {
                // The event goes to sendFeedback, which sends it only when the message is not
                // blank.
                sendFeedback(userMessage, eventName)
            }
            else -> {
                viewState.openDeepLink(action)
                eventName?.let(analyticsManager::sendNamedEvent)
            }
        }
    }

    fun onCloseClick() {
        // The close event is sent before the dialog closes.
        analyticsManager.sendEvent(R.string.event_tax_feedback_form_close_click)
        viewState.closeDialog()
    }

    override fun onFirstViewAttach() {
        logFormOpened()

        launchSingle(getCyriDexContentUseCase) {

            setOnStart(false) {
                viewState.setLoadingState(true, false)
            }

            setOnSuccess(false) { response: CyriDexContentResponse ->
                viewState.setLoadingState(false, false)
                // A response without a form shows nothing, but it still ends loading and is logged
                // as a success.
                response.form?.let(viewState::showContent)
                logFormGetSuccess(response.feedbackType)
            }

            setOnError(false) { error: Throwable ->
                viewState.setLoadingState(false, false)
                error.ignore()
                showFormError(error)
                logFormGetError(error)
                viewState.closeDialog()
            }
        }
    }

    companion object
}
