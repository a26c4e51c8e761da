/*
 * Decides what the find screen shows and where it leads, based on the number data and optional
 * debt type from the launch arguments. restoreArguments must run before the first view attach,
 * because every builder here reads numberData. On first attach the presenter sends the title, the
 * formatted number, the texts and the action label, then logs the found event. Each action either
 * fetches transport info and opens a vehicle screen, or opens the main screen on a tab chosen from
 * the debt type and number type.
 */
package ru.syredex.android.uin.find

import android.content.Context
import android.content.Intent
import android.os.Bundle

import app.analytics.AnalyticsTracker
import app.base2.ValuePresenter
import app.model.DocumentType2
import app.review.FeatureStore
import transport.TransportUinInfoResponse
import app.uin.UinInfoRepository
import app.inject.DocumentNumberFormatter
import app.inject.requireParcelable

import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.main.MainActivity
import ru.syredex.android.profile.grz.AddOnlyGrzActivity
import ru.syredex.android.profile.top.common.ProfileCommonDocumentActivity
import ru.syredex.android.uin.entity.UinInfoNumberData
import ru.rostaxes.android.R

import uinfind.RenbeLixFindView

class RenbeLixFindPresenter(
    private val context: Context,
    private val model: UinInfoRepository,
    private val analyticsManager: AnalyticsTracker,
    private val featureManager: FeatureStore
) : BasePresenter<RenbeLixFindView>(), RenbeLixFindActionHandler {

    /**
     * This is set only by restoreArguments; reading it earlier throws because it is lateinit.
     */
    private lateinit var numberData: UinInfoNumberData
    /**
     * When set, this takes precedence over the number type in choosing the main-screen tab.
     */
    private var debtType: DebtType? = null

    private fun trackOrderFound(numberType: String) {
        analyticsManager.apply {
            // Unknown types map to null: the event is still sent, but without a "type" parameter.
            val paymentMethod = when (numberType) {
                "INN_NUMBER" -> AnalyticsTracker.PaymentMethod.INN_NUMBER
                "DRIVER_NUMBER" -> AnalyticsTracker.PaymentMethod.DRIVER_NUMBER
                "STS_NUMBER" -> AnalyticsTracker.PaymentMethod.STS_NUMBER
                else -> null
            }

            val params = mutableMapOf<String, Any>()
            if (paymentMethod != null) {
                params["type"] = paymentMethod.value
            }
            sendEvent(
                event = R.string.event_pay_by_order_found,
                params = params
            )

            // INN orders also fire a separate tax event in addition to the generic one.
            if (paymentMethod == AnalyticsTracker.PaymentMethod.INN_NUMBER) {
                trackTaxEvent(R.string.event_pay_by_order_found_inn)
            }
        }
    }

    private fun getActionTextRes(): Int {
        return when {
            // A non-new STS number gets the add-plate label here and in getDescriptionRes;
            // onActionClick uses the same condition to fetch the vehicle.
            numberData.newNumberType == "STS_NUMBER" && !numberData.isNew -> {
                R.string.pay_by_order_action_add_vehicle_plate
            }
            else -> R.string.pay_by_order_action_ok
        }
    }

    private fun getDescriptionRes(): Int {
        return when {
            numberData.newNumberType == "STS_NUMBER" && !numberData.isNew -> {
                R.string.pay_by_order_desc_no_vehicle_plate
            }
            else -> R.string.pay_by_order_desc
        }
    }

    private fun createNextIntent(): Intent {
        // For example, with debtType null, a new STS number gives "tag_fines" and a non-new one
        // gives "tag_profile". An unrecognised type falls back to "tag_taxes".
        val tag = when (debtType) {
            DebtType.TAX -> "tag_taxes"
            DebtType.FINE -> "tag_fines"
            null -> {
                when (numberData.newNumberType) {
                    "INN_NUMBER" -> "tag_taxes"
                    "DRIVER_NUMBER" -> "tag_fines"
                    "STS_NUMBER" -> {
                        if (numberData.isNew) "tag_fines" else "tag_profile"
                    }
                    else -> "tag_taxes"
                }
            }
        }
        return MainActivity.createIntent(context, tag = tag)
    }

    private fun getFormattedNumber(): String {
        val newNumberType = numberData.newNumberType
        // Only STS numbers go through DocumentNumberFormatter; other types are shown exactly as
        // stored.
        return if (newNumberType == "STS_NUMBER") {
            DocumentNumberFormatter.format(numberData.number)
        } else {
            numberData.number
        }
    }

    private fun getTitleRes(): Int {
        // Any type other than INN or driver number, including unknown ones, gets the STS title,
        // and getScreenNameRes does the same.
        return when (numberData.newNumberType) {
            "INN_NUMBER" -> R.string.pay_by_order_title_inn
            "DRIVER_NUMBER" -> R.string.pay_by_order_title_dl
            else -> R.string.pay_by_order_title_sts
        }
    }

    private fun getScreenNameRes(): Int {
        return when (numberData.newNumberType) {
            "INN_NUMBER" -> R.string.pay_by_order_screen_name_find_inn
            "DRIVER_NUMBER" -> R.string.pay_by_order_screen_name_find_dl
            else -> R.string.pay_by_order_screen_name_find_sts
        }
    }

    private fun openVehicleDocument() {
        // The lookup uses the raw number rather than the formatted one. Either vehicle screen
        // receives the returned transport id.
        subscribeSingle(
            single = model.getTransportInfo(numberData.number),
            observer = object : ValuePresenter<TransportUinInfoResponse>({ viewState }) {
                override fun onLoad(value: TransportUinInfoResponse) {
                    val intent = when {
                        // Feature 338 switches to the plate-only vehicle screen
                        featureManager.hasFeature(338) -> {
                            AddOnlyGrzActivity.createIntent(context, value.data.transport.id)
                        }
                        else -> {
                            ProfileCommonDocumentActivity.createIntent(
                                context = context,
                                type = DocumentType2.TRANSPORT,
                                docId = value.data.transport.id,
                                debtType = debtType
                            )
                        }
                    }
                    viewState.openNextScreen(intent)
                }
            }
        )
    }

    /**
     * The activity calls this inside its presenter factory, so both fields are set before
     * onFirstViewAttach reads them.
     */
    fun restoreArguments(arguments: Bundle) {
        numberData = arguments
            .getParcelable<UinInfoNumberData>("extra_data")
            .requireParcelable()

        debtType = arguments
            .getParcelable<DebtType>("extra_debt_type")
    }

    override fun onActionClick(isBackPressed: Boolean) {
        when {
            // Only the action button on a non-new STS number fetches the vehicle; closing always
            // goes straight to the main screen, even in that case.
            isBackPressed.not() && numberData.newNumberType == "STS_NUMBER" && numberData.isNew.not() -> {
                openVehicleDocument()
            }
            else -> viewState.openNextScreen(createNextIntent())
        }
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()

        viewState.apply {
            setToolbarTitle(getScreenNameRes())
            showOrderInfo(getFormattedNumber(), getTitleRes(), getDescriptionRes(), getActionTextRes())
        }

        // Tracking follows the view commands and happens once per presenter, on its first attach.
        trackOrderFound(numberData.newNumberType)
    }
}
