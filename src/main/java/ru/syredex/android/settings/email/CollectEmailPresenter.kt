/*
 * Presents the collect-email screen. readArguments stores the title, subtitle, icon URL and
 * stories flag from the bundle, and onFirstViewAttach shows the first three. readArguments must
 * therefore run first, or reading the lateinit fields throws. submitEmail validates the address
 * locally, then either sets an inline error or sends it through the email use case, whose start,
 * success and error callbacks update the view. Close and success clicks log analytics before
 * closing.
 */
package ru.syredex.android.settings.email

import android.content.res.Resources
import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.contact.EmailChangeUseCase
import app.inject.ErrorHandler
import app.inject.isValidEmail
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R
import ui.collectemail.CollectEmailView

class CollectEmailPresenter(
        private val resources: Resources,
        private val emailUseCase: EmailChangeUseCase,
        private val analyticsManager: AnalyticsTracker
) : BasePresenter<CollectEmailView>() {

    private lateinit var title: String
    private lateinit var subtitle: String
    private lateinit var iconUrl: String
    private var fromStories: Boolean = false

    private fun trackEvent(eventId: Int) {
        analyticsManager.sendEvent(eventId)
    }

    fun onCloseClick() {
        trackEvent(R.string.event_collect_email_close_click)
        viewState.close()
    }

    fun onEmailCleared() {
        viewState.setEmailError("")
    }

    fun onSuccessClick() {
        trackEvent(R.string.event_collect_email_success_click)
        viewState.close()
    }

    fun submitEmail(email: String) {
        if (email.isValidEmail()) {
            trackEvent(R.string.event_collect_email_add_click)
            interact(emailUseCase, email) {
                // On start the loader is hidden and the saved state shown before the result
                // arrives.
                setOnStart(false) {
                    viewState.hideLoading()
                    viewState.showEmailSaved()
                }
                setOnSuccess(false) {
                    // When opened from stories the screen closes directly instead of showing
                    // success.
                    if (fromStories) viewState.close()
                    else viewState.showSuccess()
                }
                setOnError(false) {
                    // Only the second element of the resolved error pair is shown.
                    viewState.showError(ErrorHandler.errorFromResources(resources, it).second)
                }
            }
        } else {
            viewState.setEmailError(resources.getString(R.string.settings_email_invalid))
        }
    }

    fun readArguments(arguments: Bundle) {
        // Missing keys default to empty strings, so each lateinit field is set here; the stories
        // flag defaults to false.
        title = arguments.getString(EXTRA_TITLE, "")
        subtitle = arguments.getString(EXTRA_SUBTITLE, "")
        iconUrl = arguments.getString(EXTRA_ICON_URL, "")
        fromStories = arguments.getBoolean(KEY_FROM_STORIES)
    }

    override fun onFirstViewAttach() {
        trackEvent(R.string.event_collect_email_screen_show)
        viewState.apply {
            showTitle(title)
            showSubtitle(subtitle)
            showIcon(iconUrl)
        }
    }

    companion object {
        private const val EXTRA_TITLE = "title"
        private const val EXTRA_SUBTITLE = "subtitle"
        private const val EXTRA_ICON_URL = "icon_url"
        private const val KEY_FROM_STORIES = "from_stories"
    }
}
