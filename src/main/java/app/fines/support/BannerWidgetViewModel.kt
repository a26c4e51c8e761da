/*
 * Loads one of two kinds of widget content and publishes its progress as a stream of BannerState
 * values. load picks the source from feature flags, reloadBanner decides whether a request may
 * start, and one of two loaders subscribes to a use case Single, posting LoadingState and then a
 * success, Error or HiddenState. All results go through postState into a BehaviorSubject whose
 * current value also gates later loads. Only one request subscription is kept, and starting a new
 * one disposes the previous. observeState hands the subject out with LATEST backpressure, so a
 * slow observer sees only the newest state.
 */
package app.fines.support

import android.content.res.Resources
import api.AutoPaymentException
import app.analytics.AnalyticsTracker
import app.inject.ignore
import app.payment.request.BannerWidgetUseCase
import app.payment.request.UserNotificationsUseCase
import app.review.FeatureStore
import ru.rostaxes.android.R
import ru.syredex.android.common.network.response.UserNotificationsResponse
import widget.banner.BannerSlimItemVO

class BannerWidgetViewModel(
    private val bannerUseCase: BannerWidgetUseCase,
    private val userNotificationsUseCase: UserNotificationsUseCase,
    private val featureManager: FeatureStore,
    private val analyticsManager: AnalyticsTracker,
    private val resources: Resources
) {

    sealed class BannerState {

        object HiddenState : BannerState()

        object LoadingState : BannerState()

        object NotLoadingState : BannerState()

        data class Error(val throwable: Throwable) : BannerState()

        data class Success(val banner: BannerSlimItemVO) : BannerState()

        data class SuccessSupport(val url: String) : BannerState()

    }

    /**
     * Seeded with NotLoadingState so the first load passes the gate in reloadBanner and a new
     * observer receives a state right away.
     */
    private val state = io.reactivex.subjects.BehaviorSubject.createDefault<BannerState>(BannerState.NotLoadingState)

    /**
     * Holds the one in-flight request; each loader disposes it before replacing it.
     */
    private var disposable: io.reactivex.disposables.Disposable? = null

    fun load(force: Boolean = false) {
        // The support widget takes precedence over the banner; with neither feature enabled the widget is hidden
        val useSupport = when {
            featureManager.hasFeature(12001) -> true
            featureManager.hasFeature(460) -> false
            else -> {
                postState(BannerState.HiddenState)
                return
            }
        }
        reloadBanner(force, useSupport)
    }

    fun observeState(): io.reactivex.Flowable<BannerState> {
        return state.toFlowable(io.reactivex.BackpressureStrategy.LATEST)
    }

    private fun reloadBanner(force: Boolean, useSupport: Boolean) {
        // Without force, a request starts only while state.getValue() is NotLoadingState.
        if (state.getValue() is BannerState.NotLoadingState || force) {
            if (useSupport) {
                loadSupportBanner()
            } else {
                loadFinesBanner()
            }
        }
    }

    private fun loadFinesBanner() {
        // Disposing first stops a late result from an earlier request from overwriting the state
        // of this one.
        disposable?.dispose()
        disposable = bannerUseCase.loadWidget(BannerWidgetUseCase.BannerPlacement.TALVEVIK)
            .subscribeWith(object : io.reactivex.observers.DisposableSingleObserver<BannerSlimItemVO>() {
                // onStart runs when the subscription is made, before any result, so LoadingState
                // always precedes Success, Error or HiddenState.
                override fun onStart() {
                    postState(BannerState.LoadingState)
                }

                override fun onError(e: Throwable) {
                    // AutoPaymentException hides the widget instead of showing an error state.
                    val state = when (e) {
                        is AutoPaymentException -> BannerState.HiddenState
                        else -> BannerState.Error(e)
                    }
                    postState(state)
                    ignore(e)
                }

                override fun onSuccess(banner: BannerSlimItemVO) {
                    postState(BannerState.Success(banner))
                    // Tracking runs after the state is posted and is skipped when the subtitle or
                    // its text is null.
                    trackActionWithValue(banner.subtitle?.text)
                }
            })
    }

    private fun loadSupportBanner() {
        disposable?.dispose()
        disposable = userNotificationsUseCase.loadNotifications(UserNotificationsUseCase.NotificationType.SUPPORT)
            .subscribeWith(object : io.reactivex.observers.DisposableSingleObserver<UserNotificationsResponse>() {
                override fun onStart() {
                    postState(BannerState.LoadingState)
                }

                override fun onError(e: Throwable) {
                    val state = when (e) {
                        is AutoPaymentException -> BannerState.HiddenState
                        else -> BannerState.Error(e)
                    }
                    postState(state)
                    ignore(e)
                }

                override fun onSuccess(result: UserNotificationsResponse) {
                    // Unlike the banner path, the show event is sent before the state is posted.
                    trackEvent(R.string.event_fines_list_screen_support_widget_show)
                    postState(BannerState.SuccessSupport(result.url))
                }
            })
    }

    private fun postState(state: BannerState) {
        // onNext delivers the state to current observers and keeps it as the value read by
        // reloadBanner.
        this.state.onNext(state)
    }

    private fun trackEvent(eventId: Int) {
        analyticsManager.sendEvent(eventId)
    }

    private fun trackActionWithValue(value: String?) {
        // With a null value nothing is sent; otherwise the text itself is the event name and a
        // fixed resource string is its "value" parameter.
        value?.let {
            analyticsManager.sendNamedEvent(value, mapOf(
                "value" to resources.getString(R.string.event_fake_premium_action_show)
            ))
        }
    }
}
