/*
 * Decides what happens when the adding screen is left, and handles notification opens on first
 * attach. Leaving during registration with the feature enabled loads a URL and shows it as a web
 * view. Every other path, including a blank URL or a failed load, ends in openNextScreen.
 */
package ru.syredex.android.profile.top.adding

import addingview.AddingView
import app.analytics.AnalyticsTracker
import android.os.Bundle
import app.inject.handleNotificationOpen
import app.inject.trackNotificationSource
import app.review.FeatureStore
import app.feature.FeatureDataLoader
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.notification.NotificationHelper
import ru.syredex.android.common.notification.NotificationModel

class AddingPresenter(
    private val notificationHelper: NotificationHelper,
    private val notificationModel: NotificationModel,
    private val featureManager: FeatureStore,
    private val analyticsManager: AnalyticsTracker,
    private val getWebViewFeatureDataUseCase: FeatureDataLoader,
) : BasePresenter<AddingView>() {

    private var featureFlagEnabled = false

    /**
     * Must be set before the view first attaches, because onFirstViewAttach reads it;
     * AddingActivity sets it in its presenter factory.
     */
    lateinit var arguments: Bundle

    fun onExitRequested(isRegistration: Boolean) {
        if (isRegistration && featureManager.hasFeature(442)) {
            loadAfterRegistrationUrl()
        } else {
            viewState.openNextScreen()
        }
    }

    private fun loadAfterRegistrationUrl() {
        // The loader gets the same feature id that onExitRequested checks.
        launchSingleWith(getWebViewFeatureDataUseCase, 442) {
            setOnSuccess {
                val url = it.url
                // A null or blank URL falls back to the next screen instead of showing an empty
                // page.
                if (url.isNullOrBlank()) {
                    viewState.openNextScreen()
                } else {
                    viewState.showWebView(url)
                }
            }
            setOnError {
                viewState.openNextScreen()
            }
        }
    }

    override fun onFirstViewAttach() {
        handleNotificationOpen(arguments, notificationModel, notificationHelper)
        trackNotificationSource(arguments, analyticsManager)
        featureFlagEnabled = featureManager.hasFeature(394)
    }
}
