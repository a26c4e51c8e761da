/*
 * Runs a reminder request for a transport from a bottom-sheet view, with each step driven by the
 * shared ResultHolder. A click subscribes to addGrzModel.resultFlow. An Error state starts a save
 * of the transport from the holder's timestamp and code. A successful save publishes Complete back
 * into the same holder, and the running subscription then sends the reminder with that transport
 * id. When the reminder completes, the view shows confirmation and closes, and a preference flag
 * is written. Both requests report failures through getErrorMessage.
 */
package ru.syredex.android.registration.inner.car.sts.remind

import android.content.Context
import api.ApiException
import app.analytics.AnalyticsTracker
import app.inject.ignore
import app.review.AppPreferences
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import data.lookup.IdSingleLoader
import registration.ResultHolder
import registration.SaveTransportUseCase
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R
import zalreto.AddZalreToView
import retrofit2.HttpException as NetworkException
import io.reactivex.observers.DisposableObserver as ObserverCallbacks
import java.net.ConnectException
import java.net.UnknownHostException
import javax.net.ssl.SSLException

class AddZalreToBottomPresenter(
    private val context: Context,
    private val addGrzModel: ResultHolder,
    private var analyticsManager: AnalyticsTracker,
    private var preferencesManager: AppPreferences,
    private val addOrUpdateTransportUseCase: SaveTransportUseCase,
    private val remindAddStsUseCase: IdSingleLoader,
) : BasePresenter<AddZalreToView>() {

    private var remindSubscription: Disposable? = null

    fun onCloseClicked() {
        viewState.close()
    }

    private fun markRequestSent() {
        // This flag is written only from the reminder request's completion callback, so it is
        // never set after a failure.
        preferencesManager.putBoolean("pref_add_sts_remind_request_has_been_sent", true)
    }

    private fun logAddZalreToClick() {
        analyticsManager.sendEvent(R.string.event_registration_add_sts_remind_click)
    }

    /**
     * Tracks the click, then reacts to each state of addGrzModel.resultFlow until the reminder is
     * sent or a request fails. A click again replaces the previous click's subscription.
     */
    fun onRemindClicked() {
        logAddZalreToClick()
        remindSubscription?.dispose()
        remindSubscription = addGrzModel.resultFlow
            .subscribeOn(Schedulers.io())
            .observeOn(Schedulers.io())
            .subscribeWith(object : ObserverCallbacks<ResultHolder.Result>() {
                override fun onNext(result: ResultHolder.Result) {
                    handleResult(result)
                }

                override fun onStart() {
                    viewState.showLoading(true)
                }

                // Errors in the stream itself only hide the loading indicator and show no message,
                // unlike failures of the two requests.
                override fun onError(ex: Throwable) {
                    viewState.showLoading(false)
                    ignore(ex)
                }

                override fun onComplete() {
                }

                private fun handleResult(result: ResultHolder.Result) {
                    // Idle and Empty states carry nothing to act on, so the loading state shown in
                    // onStart stays as it is.
                    if (result is ResultHolder.Result.Idle
                        || result is ResultHolder.Result.Empty) return

                    if (result is ResultHolder.Result.Error) {
                        // An Error state starts a save of the transport. If the holder's code is
                        // null, addTransport returns at once and nothing else happens.
                        addTransport(addGrzModel.timestamp, addGrzModel.code)
                        return
                    }

                    if (result is ResultHolder.Result.Complete) {
                        remindAddSts(result.transportId)
                    }
                }
            })
            .addToDisposables()
    }

    private fun addTransport(markupCode: Long?, licensePlate: String?) {
        licensePlate ?: return

        interact(addOrUpdateTransportUseCase, SaveTransportUseCase.Params(markupCode, licensePlate)) {
            onStart(false)

            onSuccess(false) {
                // Publishing Complete feeds back into resultFlow, so the subscription from
                // onRemindClicked calls remindAddSts with this transport id.
                addGrzModel.publish(
                    ResultHolder.Result.Complete(
                        transportId = it.transportId,
                        vehicleNumber = it.vehicleNumber,
                        vehicleRegion = it.vehicleRegion,
                    )
                )
            }

            onError(false) {
                viewState.showLoading(false)
                viewState.showError(getErrorMessage(it))
            }
        }
    }

    /**
     * Every network-level failure maps to one connection message. An ApiException uses its own
     * message, or the generic list message when that message is null. Any other exception gets the
     * unknown-error text.
     */
    private fun getErrorMessage(e: Throwable) = when (e) {
        is UnknownHostException,
        is ConnectException,
        is NetworkException,
        is SSLException -> context.getString(R.string.error_connection)
        is ApiException -> e.error.message ?: context.getString(R.string.error_list_unknown)
        else -> context.getString(R.string.error_unknown)
    }

    private fun remindAddSts(transportId: Long) {
        interact(remindAddStsUseCase, transportId) {
            onStart(false)

            onComplete(false) {
                viewState.showRemindRequestSent()
                viewState.close()

                // The flag is written after the view is told to close.
                markRequestSent()
            }

            onError(false) {
                viewState.showLoading(false)
                viewState.showError(getErrorMessage(it))
            }
        }
    }

    companion object
}
