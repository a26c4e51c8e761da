/*
 * Loads the user's auto payments through a use case whenever a view attaches. Each payment becomes
 * a list item with its model, display plate and a vehicle-type icon; when the list is empty, a
 * not-found message is shown instead. The loaded payments are kept so that a later tap can be
 * matched back to its full entry by id.
 */
package ru.syredex.android.settings.autopayment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.analytics.AnalyticsTracker
import app.vehicle.LicensePlate
import ru.syredex.android.autopayment.entity.AutoPayment
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R
import settings.autopayment.view.PaymentItem
import settings.autopayment.view.SettingsAutoPaymentView
import autopayment.GetAutoPaymentUseCase

class SettingsAutoPaymentPresenter constructor(
    private val context: Context,
    private val getAutoPaymentUseCase: GetAutoPaymentUseCase,
    private val analyticsManager: AnalyticsTracker
) : BasePresenter<SettingsAutoPaymentView>() {

    /**
     * The list is replaced wholesale on each successful load. openPaymentDetails searches it, so
     * it stays empty until the first load succeeds.
     */
    private val payments: MutableList<AutoPayment> = ArrayList()

    private fun trackScreenOpened() = analyticsManager.sendEvent(R.string.event_settings_auto_payment_screen)

    private fun loadAutoPayments() {
        interact(getAutoPaymentUseCase) {
            loading(true)
            errors(true)
            onSuccess(true) { configurations ->
                payments.clear()
                payments.addAll(configurations)
                if (payments.isNotEmpty()) {
                    viewState.showItems(
                        payments.map {
                            val brand = it.stsInfo.vehicleModel
                            val plate = it.stsInfo.vehiclePlate
                            // The category comes from the raw plate, while the item shows
                            // displayPlate. Any category other than the three below falls back to
                            // the car icon.
                            val icon = when (LicensePlate(plate).getVehicleType()) {
                                LicensePlate.VehicleCategory.AUTO -> R.drawable.ic_app_car
                                LicensePlate.VehicleCategory.MOTO -> R.drawable.ic_app_moto
                                LicensePlate.VehicleCategory.TRAILER -> R.drawable.ic_app_trailer
                                else -> R.drawable.ic_app_car
                            }

                            PaymentItem(it.id, brand, it.stsInfo.displayPlate, icon)
                        })
                } else {
                    viewState.showError(context.getString(R.string.settings_auto_payment_not_found))
                }
            }
        }
    }

    fun retry() = viewState.showProgressDialog()

    /**
     * Each attach triggers a new load and a new screen-open event.
     */
    override fun attachView(view: SettingsAutoPaymentView) {
        super.attachView(view)
        loadAutoPayments()
        trackScreenOpened()
    }

    fun openPaymentDetails(item: Any, payload: Bundle) {
        // The id is read from the payload's extra_id and defaults to 0; when no payment matches,
        // the view receives null.
        viewState.openPaymentDetails(
            payments.find { it.id == payload.getLong("extra_id", 0L) }
        )
    }

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Reload the list once the screen started with request code 8959 finishes successfully
        if (requestCode == 8959 && resultCode == AppCompatActivity.RESULT_OK) {
            loadAutoPayments()
        }
    }
}
