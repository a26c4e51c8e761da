/*
 * Presenter for a rating bottom dialog shown through FeedbackView. On first attach it sets
 * listeners, disables sending, records the dialog as shown and logs the show event. The like path
 * shows the like form, then rateInApp launches the store review flow with reviewInfo.
 * readReviewInfo must fill reviewInfo before that. The dislike path stops future showings and
 * shows a form whose text goes to SendFeedback. The last text is kept so a failed send can be
 * retried.
 */
package ru.syredex.android.main.dialog

import app.analytics.AnalyticsTracker
import android.app.Activity
import android.content.res.Resources
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.StringRes
import api.ApiException
import com.google.android.play.core.review.ReviewInfo
import app.inject.isNetworkError
import app.inject.orThrow
import feedback.FeedbackView
import app.review.ReviewManager
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R
import app.feed2.SendFeedback

class ReviewBottomDialogPresenter(
    private val sendReviewMessageUseCase: SendFeedback,
    private val analyticsManager: AnalyticsTracker,
    private val resources: Resources,
    private val reviewManager: ReviewManager
) : BasePresenter<FeedbackView>() {

    /**
     * Set only by readReviewInfo. If rateInApp runs first, this lateinit field throws
     * UninitializedPropertyAccessException.
     */
    lateinit var reviewInfo: ReviewInfo
    /**
     * Holds the last text given to submitFeedback so retrySendFeedback can send it again; it
     * starts empty.
     */
    private var reviewText: String = ""

    override fun onFirstViewAttach() {
        viewState.setListeners()
        viewState.enableSendButton(false)

        reviewManager.markDialogShown()

        logEvent(R.string.event_rate_dialog_show)
    }

    /**
     * Progress is shown when the call starts. Success logs an event and shows the sent state. A
     * failure logs an event and passes the throwable to showError for mapping.
     */
    private fun sendFeedback(text: String) {
        interact(sendReviewMessageUseCase, text) {
            setOnStart(false) {
                showSendingProgress()
            }
            setOnComplete(false) {
                logEvent(R.string.event_rate_dialog_dislike_send_feedback_success)
                showFeedbackSent()
            }
            setOnError(false) {
                logEvent(R.string.event_rate_dialog_dislike_send_feedback_error)

                showError(it)
            }
        }
    }

    /**
     * An ApiException supplies its own title and message, with null parts shown as empty. Any
     * other error gets the generic title plus the connection text if isNetworkError holds,
     * otherwise the generic subtitle.
     */
    private fun showError(t: Throwable) {
        if (t is ApiException) {
            viewState.showError(t.error.title.orEmpty(), t.error.message.orEmpty())
        } else {
            viewState.showError(
                resources.getString(R.string.review_error_title),
                if (t.isNetworkError()) {
                    resources.getString(R.string.error_connection)
                } else {
                    resources.getString(R.string.review_error_subtitle)
                }
            )
        }
    }

    private fun showSendingProgress() {
        viewState.showProgress()
    }

    private fun showFeedbackSent() {
        viewState.showSuccess()
    }

    private fun logEvent(@StringRes eventResId: Int) {
        analyticsManager.sendEvent(eventResId)
    }

    /**
     * Marks never-show-again before launching the flow, so the dialog is suppressed even if the
     * flow itself fails.
     */
    fun rateInApp(activity: Activity) {
        logEvent(R.string.event_rate_dialog_like_rate_click)
        reviewManager.setNeverShowAgain()
        reviewManager.launchReviewFlow(activity, reviewInfo)
        viewState.close()
    }

    fun retrySendFeedback() {
        sendFeedback(reviewText)
    }

    /**
     * The text is stored before sending so a retry reuses it. The click event is logged after the
     * send has been started.
     */
    fun submitFeedback(text: String) {
        reviewText = text

        viewState.hideKeyboard()

        sendFeedback(reviewText)

        logEvent(R.string.event_rate_dialog_dislike_send_feedback_click)
    }

    /**
     * Zero length disables the send button; any length of 1 or more enables it.
     */
    fun onTextLengthChanged(length: Int) {
        viewState.enableSendButton(length > 0)
    }

    fun readReviewInfo(arguments: Bundle) {
        // The typed getParcelable overload exists only from API 33 on
        val parcelable = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            arguments.getParcelable("argument_review_info", ReviewInfo::class.java)
        } else {
            // Before API 33 the untyped read is narrowed with as?, so a value of another type
            // becomes null instead of throwing.
            arguments.getParcelable<Parcelable>("argument_review_info") as? ReviewInfo
        }
        // Null results from a missing key or a wrong type pass through orThrow before being
        // stored.
        parcelable
            .orThrow()
            .let { reviewInfo = it }
    }

    fun onCloseClick() {
        logEvent(R.string.event_rate_dialog_close_click)

        viewState.close()
    }

    fun onDislikeClick() {
        logEvent(R.string.event_rate_dialog_dislike_click)

        // Disliking suppresses the dialog immediately, while liking defers that until rateInApp.
        reviewManager.setNeverShowAgain()

        viewState.showDislikeForm()
    }

    fun onLikeClick() {
        logEvent(R.string.event_rate_dialog_like_click)

        viewState.showLikeForm()
    }

    fun onLikeNoRateClick() {
        logEvent(R.string.event_rate_dialog_like_not_rate_click)

        viewState.close()
    }

    fun dismiss() {
        viewState.close()
    }
}
