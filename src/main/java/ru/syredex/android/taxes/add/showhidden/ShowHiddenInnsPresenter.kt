/*
 * Shows the hidden INNs and lets the user add an INN from the same screen. On first attach it
 * loads the hidden INN content and shows either that content or an error. submitInn runs a local
 * length check, then calls the add-INN use case; on success it tracks the event, refreshes tax and
 * widget data and finishes the screen. Errors from both requests go through handleError. retry and
 * closeScreen only forward to the view.
 */
package ru.syredex.android.taxes.add.showhidden

import app.fines.TaxesLoader
import android.content.res.Resources
import kp.HiddenInnsView
import remote.api.ApiSingleSource
import app.feed.repository.WidgetListRepository
import app.inject.applySchedulers
import app.inject.ignore
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.taxes.add.inn.AddInnUseCase
import ru.rostaxes.android.R
import app.analytics.AnalyticsTracker
import callbacks.SuccessCallback
import api.ApiException

class ShowHiddenInnsPresenter(
        private val resources: Resources,
        private val taxSyncModel: TaxesLoader,
        private val addInnUseCase: AddInnUseCase,
        private val widgetSyncModel: WidgetListRepository,
        private val getHiddenInnsContentUseCase: ApiSingleSource,
        private val analyticsManager: AnalyticsTracker
) : BasePresenter<HiddenInnsView>() {

    /**
     * Prefers the ApiException message and falls back to the generic app_error string, so the view
     * always receives some text.
     */
    private fun handleError(throwable: Throwable) {
        throwable.ignore()
        val message = (throwable as? ApiException)?.error?.message
        viewState.showError(message ?: resources.getString(R.string.app_error))
    }

    /**
     * The event carries one parameter that names the hidden INNs screen as the place where the INN
     * was added.
     */
    private fun trackInnAdded() {
        val paramName = resources.getString(R.string.event_pay_by_order_inn_added_param_screen)
        val paramValue = resources.getString(R.string.event_pay_by_order_inn_added_param_screen_hidden_inns)

        analyticsManager.trackTaxEvent(
                R.string.event_pay_by_order_inn_added,
                null,
                mapOf(paramName to paramValue)
        )
    }

    fun submitInn(inn: String) {
        // Clears any earlier error first, so a valid retry leaves no stale message.
        viewState.clearInputError()

        // Only the length is checked here. For example, "" gets the empty message, "12345" gets
        // the invalid message, and any string of 12 or more characters is sent to the server. The
        // rejected input itself is tracked as an analytics parameter.
        if (inn.length < 12) {
            val errorStringId = when {
                inn.isEmpty() -> R.string.taxes_inn_input_error_empty_short
                else -> R.string.taxes_inn_input_error_invalid
            }
            viewState.showInputError(errorStringId)
            analyticsManager.trackTaxEvent(
                    R.string.event_profile_add_inn_validation_fail,
                    params = mapOf(resources.getString(R.string.event_profile_add_inn_input) to inn)
            )
            return
        }

        subscribeSingle(
                single = addInnUseCase.build(AddInnUseCase.AddInnParams(inn)).applySchedulers(),
                observer = object : SuccessCallback<Inn>() {
                    override fun onStart() {
                        super.onStart()
                        viewState.showLoading()
                    }

                    override fun onError(t: Throwable) {
                        handleError(t)
                        t.ignore()
                    }

                    // The tax and widget refreshes are triggered before finishWithSuccess closes
                    // the screen.
                    override fun onSuccess(t: Inn) {
                        trackInnAdded()
                        taxSyncModel.refreshIfNeeded()
                        widgetSyncModel.refreshIfNotLoading()
                        viewState.finishWithSuccess()
                    }
                }
        )
    }

    fun retry() {
        viewState.retry()
    }

    fun closeScreen() {
        viewState.closeScreen()
    }

    override fun onFirstViewAttach() {
        // The loading state, the content and the error all go to the view through these callbacks;
        // the screen event is sent after the load is launched.
        launchSingle(getHiddenInnsContentUseCase) {
            setOnStart(false) {
                viewState.showLoading()
            }
            setOnSuccess(false) {
                viewState.showHiddenInns(it)
            }
            setOnError(false) {
                handleError(it)
            }
        }
        analyticsManager.sendEvent(R.string.event_taxes_show_hidden_inns_screen)
    }
}
