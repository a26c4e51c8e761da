/*
 * Turns an intent received by DeepLinkActivity into a list of screens to launch. handleIntent
 * first looks for notification data in the extras and treats the intent as a link only when none
 * is found. Both paths load the user, ask the router for target intents and wait for the profile
 * sync, and the push path also refreshes notification channels. Only then does the view start the
 * intents and close. Any failure in the chain ends in showError, which picks a message for the
 * view's error sheet.
 */
package ru.syredex.android.deeplink

import app.analytics.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import androidx.core.os.bundleOf
import api.ApiException
import api.FinesApi
import callbacks.SuccessCallback
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import app.di.presenters.ProfileRepository
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.notification.DeeplinkIntentRouter
import ru.syredex.android.common.notification.NotificationChannels
import ru.syredex.android.common.notification.NotificationProcessor
import ru.syredex.android.common.notification.Push
import ru.syredex.android.main.MainActivity
import ru.syredex.android.splash.SplashActivity
import ru.rostaxes.android.R
import app.di.AmountFormatter
import app.review.UserRepository
import app.inject.FlavorProvider
import app.inject.isNetworkError
import app.inject.logError
import views.DeepLinkView

class DeepLinkPresenter(
    private val context: Context,
    private val stringProvider: AmountFormatter,
    private val userController: UserRepository,
    private val apiService: FinesApi,
    private val analyticsManager: AnalyticsTracker,
    private val flavorProvider: FlavorProvider,
    private val deeplinkResolver: DeeplinkIntentRouter,
    private val syncProfileUseCase: ProfileRepository,
    private val dataUpdaterForNotification: NotificationChannels
) : BasePresenter<DeepLinkView>() {

    // Chain form of subscribeSingle: schedulers, subscription and registration in disposables
    private fun <T : Any> Single<T>.subscribeSingle(observer: SuccessCallback<T>) = subscribeSingle(this, observer)


    private fun handleDeepLink(intent: Intent) {
        userController.getUser().map { user ->
            val action = intent.action
            val data = intent.data

            val scheme = data?.scheme
            val path = data?.pathSegments

            // A user without an id always gets only the splash screen. A VIEW intent whose data
            // has both a scheme and path segments goes to the router, and anything else, such as a
            // VIEW intent with no data, falls back to the main screen.
            when {
                user.hasId().not() -> listOf(createSplashIntent())
                Intent.ACTION_VIEW == action && data != null && scheme != null && path != null -> {
                    deeplinkResolver.route(
                        user = user,
                        link = data.toString()
                    )
                }
                else -> listOf(createMainIntent())
            }
        }
            .flatMap { intents ->
                syncProfileUseCase.getOrCreate()
                    .andThen(Single.just(intents))
            }
            .subscribeSingle(object : SuccessCallback<List<Intent>>() {
                override fun onError(e: Throwable) {
                    showError(e)
                }

                // This is reached only after getOrCreate completes, so a failed sync shows the
                // error sheet and starts nothing. The statistics call and the analytics event fire
                // for every successful link, before the screens start.
                override fun onSuccess(result: List<Intent>) {
                    logEmailOpen()
                    trackAppOpened(intent.data)
                    viewState.showIntents(result)
                    viewState.closeScreen()
                }

            })
    }

    private fun showError(e: Throwable) {
        val errorMessage: String
        // An API error prefers the server's message and falls back to the splash error text when
        // that message is null. Network failures and all other errors each get their own fixed
        // text.
        if (e is ApiException) {
            errorMessage = e.error.message
                ?: stringProvider.getString(R.string.splash_error)
        } else if (e.isNetworkError()) {
            errorMessage = stringProvider.getString(R.string.error_connection)
        } else {
            errorMessage = stringProvider.getString(R.string.error_open_app)
        }
        viewState.showError(errorMessage)
        logError(e)
    }

    // Returns false when the intent carries no push notification data.
    private fun handlePushIntent(intent: Intent): Boolean {
        // From API 33 the typed getter is used. Older versions read the extra untyped and cast it,
        // so a parcelable of another type also yields null and the method returns false.
        val notificationData = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                "EXTRA_NOTIFICATION_DATA",
                NotificationProcessor.NotificationData::class.java
            )
        } else {
            intent.getParcelableExtra<Parcelable>(
                "EXTRA_NOTIFICATION_DATA"
            ) as? NotificationProcessor.NotificationData
        } ?: return false
        userController.getUser().map { user ->
            deeplinkResolver.route(
                user = user,
                link = notificationData.action?.link ?: "",
                additionalData = pushExtrasOf(
                    notificationData.notificationId,
                    notificationData.trackingId
                )
            )
        }.flatMap { intents ->
            syncProfileUseCase.getOrCreate().andThen(Single.just(intents))
        }.flatMap { intents ->
            buildPushCompletable(notificationData.ids ?: Push.Ids()).andThen(
                Single.just(intents)
            )
        }.subscribeSingle(object : SuccessCallback<List<Intent>>() {
            override fun onError(e: Throwable) {
                showError(e)
            }

            override fun onSuccess(result: List<Intent>) {
                viewState.showIntents(result)
                viewState.closeScreen()
            }

        })
        // This returns true as soon as the request is subscribed, before any result arrives, so
        // handleIntent doesn't also try the link path.
        return true
    }

    private fun logEmailOpen() {
        // The call is fire-and-forget: onErrorComplete swallows any failure, so a failed
        // statistics call never affects the screen flow.
        apiService.trackStatistics("email", "open")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .onErrorComplete()
            .subscribe()
    }

    private fun trackAppOpened(data: Uri?) {
        // Host and path are joined, with a missing part treated as empty. For example, host fines
        // and path /list give fines/list, and no data gives an empty value.
        val value = data?.let { uri ->
            "${uri.host ?: ""}${uri.path ?: ""}"
        } ?: ""

        analyticsManager.sendEvent(
            R.string.event_app_opened,
            mapOf(
                "reference" to stringProvider.getString(R.string.event_app_opened_type_deep_link),
                "value" to value
            )
        )
    }

    private fun buildPushCompletable(ids: Push.Ids): Completable {
        // Each source suppresses its own error, so one failing channel doesn't cancel the others
        // inside merge. All three run, and their errors are only logged.
        return Completable.merge(
            listOf(
                dataUpdaterForNotification.defaultChannel.suppressErrors(),
                dataUpdaterForNotification.updatesChannel.suppressErrors(),
                dataUpdaterForNotification.getChannelById(ids).suppressErrors()
            )
        ).suppressErrors()
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
    }


    fun showSupportDialog(extraData: Bundle?) {
        // A missing bundle or message_extra gives an empty dialog text instead of the formatted
        // support template.
        viewState.showSupportDialog(text = extraData?.getString("message_extra")
            ?.let { message ->
                stringProvider.formatArgs(R.string.splash_text_to_support, message)
            } ?: ""
        )
    }

    fun handleIntent(intent: Intent) {
        if (handlePushIntent(intent).not()) {
            handleDeepLink(intent)
        }
    }

    /**
     * The flavor decides which tag string MainActivity receives.
     */
    private fun createMainIntent(): Intent =
        MainActivity.Launcher.createIntent(
            context = context,
            tag = if (flavorProvider.isTaxesFlavor()) {
                "tag_taxes_pager"
            } else {
                "tag_fines"
            }
        )

    private fun createSplashIntent(): Intent =
        SplashActivity.createIntent(context)

    private fun pushExtrasOf(notificationId: Int, trackingId: String): Bundle {
        return bundleOf(
            "EXTRA_NOTIFICATION_ID" to notificationId,
            "EXTRA_NOTIFICATION_TRACKING_ID" to trackingId,
            "extra_source" to stringProvider.getString(R.string.event_source_notification)
        )
    }


    companion object {
        // Logs the error and completes instead of failing.
        private fun Completable.suppressErrors(): Completable =
            doOnError { logError(it) }.onErrorComplete()
    }
}
