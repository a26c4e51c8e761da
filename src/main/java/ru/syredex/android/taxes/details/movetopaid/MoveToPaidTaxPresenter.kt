/*
 * Drives a dialog that moves a tax to paid. On first attach it reads a TaxInfo from the arguments
 * Bundle, stores it in tax, and shows the amount with texts chosen by the isEnp and isGoToBack
 * flags. onMoveClick then runs a chain that marks the tax paid on the server, refreshes united
 * taxes when isEnp is set, fetches the tax again and upserts it into the local database. arguments
 * must be set before the view attaches, and tax must be filled before onMoveClick, because both
 * are lateinit.
 */
package ru.syredex.android.taxes.details.movetopaid

import app.analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import api.ApiException
import api.FinesApi
import callbacks.ErrorCallback
import io.reactivex.Completable
import app.fines.TaxesLoader
import kotlinx.parcelize.Parcelize
import moxy.InjectViewState
import app.payment4.PaymentView
import ru.syredex.android.common.app.App
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Error
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.common.network.response.TaxResponse
import ru.rostaxes.android.R

@InjectViewState
class MoveToPaidTaxPresenter(
    private val apiService: FinesApi,
    private val database: Database,
    private val analyticsManager: AnalyticsTracker,
    private val taxSyncModel: TaxesLoader,
    private val context: Context
) : BasePresenter<PaymentView>() {

    /**
     * Parcelable, so it can travel in the arguments Bundle under "argument_tax". isGoToBack
     * switches every text to the move-from-paid variant.
     */
    @Parcelize
    data class TaxInfo(
        val id: Long,
        val amount: Long,
        val typeText: String,
        val foundByType: Tax.FoundByType,
        val isEnp: Boolean,
        val isGoToBack: Boolean = false
    ) : Parcelable

    lateinit var tax: TaxInfo

    lateinit var arguments: Bundle

    override fun onFirstViewAttach() {
        // When the argument is missing, nothing is shown and tax stays unset, so onMoveClick must
        // not run in that case.
        val taxInfo = arguments.getParcelable<TaxInfo>("argument_tax")

        taxInfo?.let {
            tax = it

            // Example: isEnp=true with isGoToBack=false gives the move_to_paid_united title,
            // description and dialog strings. isEnp=false gives a null title and null dialog text,
            // with typeText as the description.
            viewState.showTaxValue(
                tax.amount,
                if (tax.isEnp) context.getString(
                    if (tax.isGoToBack) R.string.tax_details_button_move_from_paid_united
                    else R.string.tax_details_button_move_to_paid_united
                ) else null,
                if (tax.isEnp) context.getString(
                    if (tax.isGoToBack) R.string.tax_details_button_move_from_paid_united_description
                    else R.string.tax_details_button_move_to_paid_united_description
                ) else tax.typeText,
                if (tax.isEnp) context.getString(
                    if (tax.isGoToBack) R.string.tax_details_button_move_from_paid_dialog
                    else R.string.tax_details_button_move_to_paid_dialog
                ) else null
            )
        }

        logScreenOpened()
    }

    fun onCloseClick() {
        viewState.close()
    }

    fun onMoveClick() {
        subscribeCompletable(moveTaxToPaid(tax.id), object : ErrorCallback() {
            override fun onError(t: Throwable) {
                showError(t)
            }

            override fun onStart() {
                super.onStart()

                viewState.showLoading()
            }

            override fun onComplete() {
                viewState.showMoveToPaidSuccess()

                taxSyncModel.markTaxesComplete()
            }
        })

        // Sent on every click of a UIN-found tax, whether or not the move later succeeds, because
        // it sits outside the callbacks.
        if (tax.foundByType == Tax.FoundByType.BY_UIN) {
            analyticsManager.trackTaxEvent(R.string.event_taxes_uin_closed_by_user)
        }
    }

    /**
     * An ApiException keeps the server message, using an empty string when that message is null.
     * Any other error becomes the generic unknown error.
     */
    private fun showError(e: Throwable) {
        viewState.showMoveToPaidError(
            if (e is ApiException)
                Error.errorWithMessage(e.error.message ?: "")
            else Error.unknownError()
        )
    }

    // Marks the tax as paid, syncs united taxes if needed, then stores the refreshed tax
    private fun moveTaxToPaid(taxId: Long): Completable {
        // Each step starts only after the previous one completes, and an error at any step ends
        // the chain. The id is sent to the API as a string, and only the single refreshed tax is
        // upserted.
        return apiService.markTaxForcePaid(taxId.toString())
            .andThen(if (tax.isEnp) taxSyncModel.updateUnitedTaxes() else Completable.complete())
            .andThen(apiService.getTax(taxId.toString()))
            .map { response: TaxResponse -> response.tax }
            .flatMapCompletable { database.taxDao().upsert(listOf(it.toDomain())) }
    }

    private fun logScreenOpened() {
        App.appComponent.analyticsManager().sendEvent(R.string.event_tax_details_move_to_paid_screen)
    }
}
