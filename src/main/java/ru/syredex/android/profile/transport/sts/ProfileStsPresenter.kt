/*
 * Drives a form for adding or editing an Sts record together with its transport owner.
 * onFirstViewAttach reads ARGUMENT_ID from arguments: -1 puts the form in add mode, and any other
 * id loads the record and its owners, reformats them and fills the form. The loaded sts and
 * transportOwner are the baseline that updateChangedState compares against. They also decide
 * whether saveSts updates or adds. After a successful save both are replaced with the returned
 * pair, so a later save on the same screen goes down the update path.
 */
package ru.syredex.android.profile.transport.sts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import app.analytics.AnalyticsTracker
import app.feed.repository.WidgetListRepository
import app.inject.DateUtils
import app.inject.formatIdentifier
import app.inject.ignore
import app.inject.isPositive
import app.inject.orThrow
import app.inject.removeWhitespace
import app.review.FeatureStore
import fines.sync.NumberRegistrationCheck
import moxy.InjectViewState
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.profile.entities.TransportOwner
import ru.syredex.android.profile.transport.sts.model.entities.CarBrand
import ru.syredex.android.profile.transport.sts.model.entities.CarModel
import ru.rostaxes.android.R
import sts.sync.AddStsAndOwnerUseCase
import sts.sync.StsUpdateUseCase
import sts.sync.StsWithOwnersUseCase
import stsview.ProfileStsView

@InjectViewState
class ProfileStsPresenter(
    private val context: Context,
    private val getStsAndOwnerUseCase: StsWithOwnersUseCase,
    private val updateStsAndOwnerUseCase: StsUpdateUseCase,
    private val addStsAndOwnerUseCase: AddStsAndOwnerUseCase,
    private val widgetSyncModel: WidgetListRepository,
    private val analyticsManager: AnalyticsTracker,
    private val featureManager: FeatureStore,
    private val checkDuplicateByNumberUseCase: NumberRegistrationCheck
) : BasePresenter<ProfileStsView>() {

    /**
     * Must be assigned before onFirstViewAttach or saveSts read it; reading an unassigned lateinit
     * property throws UninitializedPropertyAccessException.
     */
    lateinit var arguments: Bundle

    /**
     * Null means add mode. It is set after a successful load or save, which switches saveSts to
     * updating.
     */
    private var sts: Sts? = null
    /**
     * Stays null when the loaded record has no owners; owner fields are then compared with empty
     * strings.
     */
    private var transportOwner: TransportOwner? = null

    /**
     * Reformats the number and converts the issue date from yyyy-MM-dd to dd.MM.yyyy, so
     * "2020-03-15" becomes "15.03.2020". All other fields are copied unchanged.
     */
    private fun prepareSts(sts: Sts): Sts {
        return sts.copy(
            number = sts.number.formatIdentifier(),
            issueDate = sts.issueDate.convertDateFormat()
        )
    }

    private fun String.convertDateFormat() =
        DateUtils.convertDateFormat(this, "yyyy-MM-dd", "dd.MM.yyyy")

    /**
     * hasVehicle is true when any vehicle field is filled and hasOwner when any owner field is,
     * while the sts parameter is always true. It is called only after an add, never after an
     * update.
     */
    private fun trackSaveEvent(stsData: StsData, transportOwnerData: TransportOwnerData) {
        val hasVehicle = with(stsData) { vin.isNotEmpty() || enginePower.isPositive || bodyNumber.isNotEmpty() || markId.isNotEmpty() }
        val hasOwner = with(transportOwnerData) { surname.isNotEmpty() || name.isNotEmpty() || patronymic.isNotEmpty() || address.isNotEmpty() }
        analyticsManager.sendEvent(
            R.string.event_profile_save_sts,
            mapOf(
                context.getString(R.string.event_profile_save_sts_param_sts) to true,
                context.getString(R.string.event_profile_save_sts_param_transport) to hasVehicle,
                context.getString(R.string.event_profile_save_sts_param_owner) to hasOwner
            )
        )
    }

    private fun checkDuplicateNumber(number: String) {
        // The duplicate check runs only when the feature store reports feature 290.
        if (featureManager.hasFeature(290)) {
            launchSingleWith(checkDuplicateByNumberUseCase,
                NumberRegistrationCheck.CheckParams(number, NumberRegistrationCheck.CheckParams.TableType.DL)
            ) {
                setOnStart(false)
                // The dialog appears only when the check returns true. Errors are ignored, so a
                // failed check leaves the form as it was.
                setOnSuccess(false) { if (it) viewState.showDuplicateDialog() }
                setOnError(false) { it.ignore() }
            }
        }
    }

    fun showEmptyState() = viewState.showEmptyState()

    fun showLoading() = viewState.showLoading()

    fun showSaved() = viewState.showSaved()

    fun showError() = viewState.showError()

    fun showDialog() = viewState.showDialog()

    fun onTextChanged(text: String) {
        viewState.setAcceptEnabled(text.isNotEmpty())
    }

    /**
     * Request codes other than the two constants are ignored.
     */
    fun onActivityResult(requestCode: Int, data: Intent?) {
        when (requestCode) {
            REQUEST_CODE_BRAND_LIST -> {
                viewState.setBrandAndModel(
                    brand = data?.getParcelableExtra<CarBrand>(EXTRA_BRAND).orThrow(),
                    model = data?.getParcelableExtra<CarModel>(EXTRA_MODEL).orThrow()
                )
                // Choosing a brand and model fills markModel, so accepting becomes possible.
                viewState.setAcceptEnabled(true)
            }
            REQUEST_CODE_ADDRESS_LIST -> {
                // A missing intent or extra falls back to an empty address.
                val address: String = data?.getStringExtra(EXTRA_ADDRESS) ?: ""
                viewState.setAddress(address)
            }
        }
    }

    /**
     * Does nothing in add mode, because sts is null until a record is loaded or saved.
     */
    fun updateChangedState(
        stsData: StsData,
        transportOwnerData: TransportOwnerData
    ) {
        sts?.let {
            val isNumber = stsData.number != it.number
            val isIssueDate = stsData.issueDate != it.issueDate
            // The form keeps mark and model as one string, so "Lada" and "Vesta" count as
            // unchanged only when markModel is exactly "Lada Vesta".
            val isMarkModel = stsData.markModel != "${it.mark} ${it.model}"
            val isEnginePower = stsData.enginePower != it.enginePower
            val isVin = stsData.vin != it.vin
            val isBodyNumber = stsData.bodyNumber != it.bodyNumber
            val isName = transportOwnerData.name != (transportOwner?.name ?: "")
            val isSurname = transportOwnerData.surname != (transportOwner?.surname ?: "")
            val isPatronymic = transportOwnerData.patronymic != (transportOwner?.patronymic ?: "")
            val isAddress = transportOwnerData.address != (transportOwner?.address ?: "")
            viewState.setChanged(isNumber || isIssueDate || isMarkModel || isEnginePower || isVin
                    || isBodyNumber || isName || isSurname || isPatronymic || isAddress)
            // Accept stays disabled while markModel is empty, even if other fields changed.
            viewState.setAcceptEnabled(stsData.markModel.isNotEmpty())
        }
    }

    // Returns true if any of the checked fields has an error
    fun validateStsData(data: StsData): Boolean {
        // Spaces count toward the length, so "12 34 567890" (12 characters) passes, while "1234"
        // fails.
        val numberError = data.number.length < 10 || data.number.contains("*")

        // An empty issue date is allowed; only a non-empty, invalid date is an error.
        val issueDateError = DateUtils.isInvalidDate(data.issueDate) && data.issueDate.isNotEmpty()

        // An empty VIN passes, 1 to 16 characters is an error, and 17 or more passes.
        val vinError = data.vin.length in 1..16

        // All three flags are sent every time, so errors fixed since the last attempt are cleared
        // in the view.
        viewState.showValidation(numberError, issueDateError, vinError)

        return numberError || issueDateError || vinError
    }

    fun saveSts(
        stsData: StsData,
        transportOwnerData: TransportOwnerData
    ) {
        // Validation errors stop the save before any use case runs.
        if (validateStsData(stsData)) return

        // The update path gets the original sts, not the prepared copy. transportOwnerId is null
        // when no owner existed yet.
        sts?.let { sts ->
            val carId = sts.transportId
            val transportOwnerId = transportOwner?.id
            launchSingleWith(updateStsAndOwnerUseCase, StsUpdateUseCase.Params(
                carId,
                sts,
                stsData,
                transportOwnerId,
                transportOwnerData
            )) {
                setOnSuccess { model ->
                    viewState.showMessage(context.getString(R.string.profile_sts_updated))
                    // Storing the result makes later change checks compare against the saved
                    // values.
                    this@ProfileStsPresenter.sts = model.first
                    transportOwner = model.second
                    widgetSyncModel.refreshIfNotLoading()
                    viewState.showContent()
                }
            }
        } ?: run {
            // The add path falls back to -1 when ARGUMENT_TRANSPORT_ID is absent.
            launchSingleWith(addStsAndOwnerUseCase, AddStsAndOwnerUseCase.Params(
                arguments.getLong(ARGUMENT_TRANSPORT_ID, -1),
                stsData,
                transportOwnerData
            )) {
                setOnSuccess { model ->
                    trackSaveEvent(stsData, transportOwnerData)
                    viewState.showMessage(context.getString(R.string.profile_sts_added))

                    // From now on sts is non-null, so the next save updates this record instead of
                    // adding another.
                    sts = model.first
                    transportOwner = model.second
                    widgetSyncModel.refreshIfNotLoading()
                    viewState.showContent()
                }
            }
        }
    }

    override fun onFirstViewAttach() {
        // An absent ARGUMENT_ID reads as -1, which selects add mode.
        arguments.getLong(ARGUMENT_ID, -1).let { id ->
            if (id == -1L) {
                viewState.setTitle(R.string.profile_sts_title_add)
                viewState.setButtonText(R.string.profile_button_add)
            }
            else {
                launchSingleWith(getStsAndOwnerUseCase, id) {
                    setOnSuccess {
                        prepareSts(it.first).also { sts ->
                            this@ProfileStsPresenter.sts = sts
                            // Only the first owner is kept and shown; any others are dropped.
                            this@ProfileStsPresenter.transportOwner = it.second.firstOrNull()
                            viewState.setChanged(false)
                            viewState.setTitle(R.string.profile_sts_title_edit)
                            viewState.setButtonText(R.string.profile_button_save)
                            viewState.fillForm(sts, it.second.firstOrNull())
                            // The duplicate check uses the number as loaded, with whitespace
                            // removed, not the reformatted one.
                            checkDuplicateNumber(it.first.number.removeWhitespace())
                        }
                    }
                }
            }
        }
    }

    /**
     * Holds raw form values. enginePower is null when the field is empty or not a number.
     */
    data class StsData(
        val number: String,
        val issueDate: String,
        val markId: String,
        val modelId: String,
        val markModel: String,
        val enginePower: Double?,
        val vin: String,
        val bodyNumber: String
    ) {

        /**
         * Whitespace is stripped from the number, enginePower is left out when null, and empty
         * strings are still sent for the other keys.
         */
        fun toRequestMap(): Map<String, Any> {

            val map = mutableMapOf<String, Any>()

            map["stsNumber"] = number.removeWhitespace()
            map["issueDate"] = issueDate
            map["markId"] = markId
            map["modelId"] = modelId
            map["vin"] = vin
            map["bodyNumber"] = bodyNumber
            enginePower?.let {
                map["enginePower"] = it
            }

            return map
        }

    }

    data class TransportOwnerData(
            val surname: String,
            val name: String,
            val patronymic: String,
            val address: String
    ) {
        /**
         * The address is sent under the key registrationAddress.
         */
        fun toRequestMap() = mapOf(
            "name" to name,
            "surname" to surname,
            "patronymic" to patronymic,
            "registrationAddress" to address
        )
    }

    companion object {

        /**
         * Both argument keys are read with a default of -1, which marks the value as absent.
         */
        const val ARGUMENT_ID = "argument_id"
        const val ARGUMENT_TRANSPORT_ID = "argument_transport_id"

        /**
         * Matched in onActivityResult to tell brand and model results apart from address results.
         */
        const val REQUEST_CODE_BRAND_LIST = 0
        const val REQUEST_CODE_ADDRESS_LIST = 1

        private const val EXTRA_BRAND = "extra_brand"
        private const val EXTRA_MODEL = "extra_model"
        private const val EXTRA_ADDRESS = "extra_address"

    }

}
