/*
 * Presents a saved vehicle profile screen: on first attach it subscribes to the vehicle's document
 * stream, and each emission redraws the vehicle, its STS, PTS and diagnostic card, organization,
 * menu, error banner and policy statuses. The latest vehicle is kept in `transport`, and most user
 * actions read it, doing nothing while it is still null. Arguments from `arguments` choose the
 * vehicle id and where back or exit navigation leads. Edits flow through `updateSaveButton`, which
 * records `grzChanged`, then `saveChanges`, which sends that flag with the update. Policy,
 * document and status clicks become web URLs, deep links, photo views or policy info screens.
 */
package ru.syredex.android.profile.transport

import android.content.Context
import android.os.Bundle

import app.inject.ignore
import app.inject.isHttpLink
import app.inject.removeWhitespace

import app.policy.list.PolicyVO
import app.policy.list.PolicyWithStatusVO

import app.analytics.AnalyticsTracker
import app.feed.repository.WidgetListRepository
import app.review.FeatureStore
import app.vehicle.LicensePlate

import fines.sync.NumberRegistrationCheck
import fines.sync.PolicyItemsUseCase
import fines.sync.TransportFineSyncUseCase
import fines.sync.TransportPolicyStatusUseCase
import fines.sync.WidgetSyncUseCase

import insurance.policy.GalmelorPoliciesUseCase
import policy.model.OsagoPolicy2 as GalmelorPolicy
import insurance.view.VehicleDataView

import java.io.File

import moxy.InjectViewState

import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.common.entities.Sts
import ru.syredex.android.common.mvp.BasePresenter
import ru.syredex.android.policy.status.entity.PolicyStatusItem
import ru.syredex.android.profile.entities.Transport
import ru.syredex.android.profile.top.common.ProfileCommonDocumentActivity
import ru.rostaxes.android.R

@InjectViewState
class ProfileTransportPresenter(
    private val context: Context,
    private val subscribeToTsDocsUseCase: TransportPolicyStatusUseCase,
    private val deleteTransportUseCase: WidgetSyncUseCase,
    private val updateTransportUseCase: TransportFineSyncUseCase,
    private val getOrganizationsCountUseCase: PolicyItemsUseCase,
    private val getInsurancePoliciesUseCase: GalmelorPoliciesUseCase,
    private val featureManager: FeatureStore,
    private val analyticsManager: AnalyticsTracker,
    private val checkDuplicateByNumberUseCase: NumberRegistrationCheck,
    private val widgetSyncModel : WidgetListRepository
) : BasePresenter<VehicleDataView>() {

    companion object {
        /**
         * Bundle key for the boolean that makes each stream emission open the add-policy screen
         * through `showFensaZa`.
         */
        private const val SHOW_ADD_GALMELOR_DIALOG = "argument_show_add_galmelor_dialog"
    }
    
    /**
     * Must be assigned before `onFirstViewAttach` or any method reading an argument runs; reading
     * it earlier throws `UninitializedPropertyAccessException`.
     */
    lateinit var arguments: Bundle

    /**
     * Last vehicle received from the stream; null until the first emission arrives.
     */
    private var transport: Transport? = null
    /**
     * Set only by `updateSaveButton` and passed as-is by `saveChanges`, so it reflects the last
     * edit check, not the text being saved.
     */
    private var grzChanged: Boolean = false
    /**
     * Feature flags read once in `onFirstViewAttach`, before the subscription, so every emission
     * sees them set.
     */
    private var hasExtendedMenu: Boolean = false
    private var checkDuplicates: Boolean = false

    /**
     * When both checks hold, the STS 127 error takes priority for title and subtitle. Example:
     * feature 301 off, plate "A123BC77", no STS, so the missing-STS texts are shown with `true`.
     * With neither check, the view gets `false, null, null`.
     */
    private fun validateTransport(transport: Transport) {
        val showErrorOnSts127 = featureManager.hasFeature(301) && transport.sts?.is127Error == true
        // True for any non-empty plate with no STS, whatever the plate's format.
        val stsMissingForForeignTransport = transport.fullPlate.isNotEmpty() && transport.sts == null

        val title = when {
            showErrorOnSts127 -> context.getString(R.string.profile_transport_data_error_title)
            stsMissingForForeignTransport -> context.getString(R.string.profile_transport_missing_sts_error_title)
            else -> null
        }

        val subtitle = when {
            showErrorOnSts127 -> context.getString(R.string.profile_transport_data_error_subtitle)
            stsMissingForForeignTransport -> context.getString(R.string.profile_transport_missing_sts_error_subtitle)
            else -> null
        }

        viewState.showErrorView(showErrorOnSts127 || stsMissingForForeignTransport, title, subtitle)
    }

    private fun checkDuplicateSts(sts: Sts?) {
        if (checkDuplicates && sts != null) {
            // The result shows or hides the duplicate dot on the STS section. Errors are ignored, so
            // the dot keeps its last state.
            interact(checkDuplicateByNumberUseCase, NumberRegistrationCheck.CheckParams(sts.number, NumberRegistrationCheck.CheckParams.TableType.DL)) {
                onStart(false)
                onSuccess(false) { viewState.showDuplicateStsNumberDot(it) }
                onError(false) { it.ignore() }
            }
        }
    }

    /**
     * Concatenates the string-resource prefix directly with the event, with no separator added.
     */
    private fun eventWithPrefix(event: String): String {
        return context.getString(R.string.event_transport_policy_status_prefix) + event
    }

    private fun applyMenu(menuId: Int) {
        viewState.initToolbarMenu(menuId)
    }

    /**
     * OTHER and UIN only exit. FINE_DETAILS first opens the fines tab, then exits. A null or other
     * value returns before `exit`, so the screen stays open.
     */
    private fun applyFromScreen() {
        when (arguments.getParcelable<ProfileCommonDocumentActivity.FromScreen>("argument_from_screen")) {
            ProfileCommonDocumentActivity.FromScreen.OTHER,
            ProfileCommonDocumentActivity.FromScreen.UIN -> {
                // Nothing to do right now
            }
            ProfileCommonDocumentActivity.FromScreen.FINE_DETAILS -> viewState.openMainScreen("tag_fines")
            else -> return
        }

        viewState.exit()
    }

    /**
     * Whitespace is stripped first. A plate made only of spaces gives an empty number and sends no
     * request. No success handler is registered here.
     */
    private fun fetchInsurancePolicies(licensePlate: String) {
        val number = licensePlate.removeWhitespace()
        if (number.isEmpty()) {
            return
        }
        interact(getInsurancePoliciesUseCase, number) {
            onComplete(false)
            onStart(false)
            onError(false) { it.ignore() }
        }
    }

    /**
     * Analytics are sent only when `eventClick` is non-null. The action is opened as a web page
     * when it is an HTTP link, else as a deep link.
     */
    private fun showPolicyStatus(action: String, eventClick: String?) {
        if (eventClick != null) {
            sendAnalytics(eventWithPrefix(eventClick))
        }

        if (action.isHttpLink()) {
            viewState.openWebUrl(action)
        } else {
            viewState.openDeepLink(action)
        }
    }

    fun openDetailsScreen() {
        val id = arguments.getLong("argument_id")
        viewState.openAddDc(id)
    }

    fun openPolicyScreen() {
        val id = arguments.getLong("argument_id")
        viewState.openAddPts(id)
    }

    fun openDocumentScreen() {
        val id = arguments.getLong("argument_id")
        viewState.openAddSts(id)
    }

    fun onBackPressed() {
        navigateBack(false)
    }

    fun showTransportName() {
        viewState.showDeleteDialog(transport?.getDisplayName() ?: "")
    }

    fun showDcNumber() {
        // Passes -1L when there is no vehicle or no diagnostic card; the PTS and STS editors below
        // follow the same rule.
        viewState.openEditDc(transport?.diagnosticCard?.id ?: -1L)
    }

    fun showPtsNumber() {
        viewState.openEditPts(transport?.pts?.id ?: -1L)
    }

    fun showStsNumber() {
        viewState.openEditSts(transport?.sts?.id ?: -1L)
    }

    fun showOwnerInfo() {
        transport?.let {
            // The organization id may be null when the STS or its organization is missing.
            viewState.showMoreDialog(it.id, it.sts?.organization?.id, it.getDisplayName())
        }
    }

    /**
     * `grzChanged` comes from the last `updateSaveButton` call. A missing STS sends 0L and a
     * missing vehicle sends an empty plate.
     */
    fun saveChanges(grz: String, customName: String) {
        val id = arguments.getLong("argument_id")
        val stsId = transport?.sts?.id ?: 0L
        val plateNumber = LicensePlate(grz)

        interact(updateTransportUseCase, TransportFineSyncUseCase.Params(id, plateNumber.number, plateNumber.region, customName, grzChanged, stsId, transport?.fullPlate.orEmpty())) {
            onComplete {
                viewState.hideKeyboard()
            }
            // Navigation runs when the update starts, not after it completes, so the screen may
            // exit before the keyboard is hidden.
            onStart { applyFromScreen() }
        }
    }

    fun removeTransport() {
        val id = arguments.getLong("argument_id")

        // Nothing is deleted while no vehicle has been loaded, even though the id comes from the
        // arguments.
        transport?.let {
            interact(deleteTransportUseCase, id) {
                onStart { applyFromScreen() }
            }
        }
    }

    fun showVehicleTypes(types: List<LicensePlate.VehicleCategory>) {

        // One category maps to its icon and title, two show the spinner, three show the
        // generic title. Any other count changes nothing.
        when (types.size) {
            1 -> {
                val vehicleCategory = types.first()

                val (iconRes, titleRes) = when (vehicleCategory) {
                    LicensePlate.VehicleCategory.AUTO -> R.drawable.ic_app_car to R.string.profile_transport_auto
                    LicensePlate.VehicleCategory.MOTO -> R.drawable.ic_app_moto to R.string.profile_transport_moto
                    LicensePlate.VehicleCategory.TRAILER -> R.drawable.ic_app_trailer to R.string.profile_transport_trailer
                }

                viewState.showSingleTitle(iconRes, titleRes)
                // AUTO and MOTO select spinner row 0; TRAILER selects row 1.
                viewState.setSpinnerSelection(if (vehicleCategory == LicensePlate.VehicleCategory.AUTO || vehicleCategory == LicensePlate.VehicleCategory.MOTO) 0 else 1)
            }
            2 -> viewState.showSpinner()
            3 -> viewState.showSingleTitle(null, R.string.profile_ts_title)
        }
    }

    fun showFensaZa() {
        transport?.let {
            viewState.openAddPolicy(it.fullPlate)
        }
    }

    fun logAction(action: String, eventClick: String) {
        showPolicyStatus(action, eventClick)
    }

    fun onPolicyClicked(item: PolicyVO) {
        // Opens policy info only when there is no photo path and both series and number are blank.
        // Otherwise the photo view opens, even with a null path when series or number exist.
        if (item.photoFilePath == null && item.policy.series.isNullOrBlank() && item.policy.number.isNullOrBlank()) {
            transport?.let {
                viewState.openPolicyInfo(it.fullPlate.removeWhitespace(), item.policy.id)
            }
        } else {
            viewState.showPhoto(item.photoFilePath, item.policy.series, item.policy.number)
        }
    }

    fun onDocumentClicked(item: PolicyWithStatusVO) {
        val file = item.photoFilePath?.let { File(it) }

        // The photo is shown when the file exists, or when it is missing but both series and
        // number are filled. Example: path set but file gone, series "XXX" and blank number, so
        // policy info opens.
        if (file == null || !file.exists()) {
            val series = item.policyItem.series
            val number = item.policyItem.number
            if (series.isNullOrBlank() || number.isNullOrBlank()) {
                transport?.let {
                    viewState.openPolicyInfo(it.fullPlate.removeWhitespace(), item.policyItem.id)
                }
                return
            }
        }
        viewState.showPhoto(item.photoFilePath, item.policyItem.series, item.policyItem.number)
    }

    fun refreshPolicies() {
        transport?.let {
            fetchInsurancePolicies(it.fullPlate)
        }
    }

    fun onPolicyItem(policy: GalmelorPolicy) {
        transport?.let {
            viewState.openPolicyInfo(it.fullPlate.removeWhitespace(), policy.id)
        }
    }

    /**
     * Unlike `showPolicyStatus`, analytics are always sent here.
     */
    fun onPolicyStatus(status: PolicyStatusItem) {
        sendAnalytics(eventWithPrefix(status.eventClick))

        if (status.action.isHttpLink()) {
            viewState.openWebUrl(status.action)
        } else {
            viewState.openDeepLink(status.action)
        }
    }

    fun trackEvent(action: String, eventClick: String) {
        viewState.showPayScreen(action, eventClick)
    }

    private fun fetchPolicies() {
        transport?.let {
            fetchInsurancePolicies(it.fullPlate)
        }
    }

    fun refreshWidget() {
        widgetSyncModel.refreshIfNotLoading()
    }

    fun showMenu() {
        // With the extended menu, the menu depends on the organization count: any item gives the
        // "more" menu, none gives the edit menu. On error no menu is applied.
        if(hasExtendedMenu) {
            interact(getOrganizationsCountUseCase) {
                onStart(false)
                onError(false) { it.ignore() }
                onSuccess(false) { applyMenu(if (it.size > 0) R.menu.menu_profile_more else R.menu.menu_profile_edit) }
            }
        }else{
            applyMenu(R.menu.menu_profile_edit)
        }
    }

    fun onVehicleTypeSelected(position: Int) {
        // Position 0 maps to AUTO and 1 to TRAILER. Any other position throws
        // `IllegalArgumentException`.
        val vehicleCategory = when(position){
            0 -> LicensePlate.VehicleCategory.AUTO
            1 -> LicensePlate.VehicleCategory.TRAILER
            else -> throw IllegalArgumentException()
        }

        viewState.changeGrzSelectedType(vehicleCategory)
    }

    fun updateSaveButton(grz: String, customName: String) {
        transport?.let {
            // The comparison ignores whitespace, so "A 123 BC" against "A123BC" counts as
            // unchanged. A null custom name compares as "".
            grzChanged = grz.removeWhitespace() != it.fullPlate.removeWhitespace()
            val customNameChanged = customName != it.customName.orEmpty()

            viewState.setVisibleSaveButton(grzChanged || customNameChanged)
        }
    }

    fun sendAnalytics(event: String) {
        analyticsManager.sendNamedEvent(event)
    }

    fun navigateBack(forceCloseScreen: Boolean) {

        // The screen is not closed here. Only the keyboard is hidden.
        if (forceCloseScreen) {
            viewState.hideKeyboard()
            return
        }

        // OTHER and FINE_DETAILS just exit. UIN opens the main-screen tab picked from the debt
        // type, falling back to "tag_profile", then exits. A null or other value returns without
        // exiting.
        when (arguments.getParcelable<ProfileCommonDocumentActivity.FromScreen>("argument_from_screen")) {
            ProfileCommonDocumentActivity.FromScreen.OTHER,
            ProfileCommonDocumentActivity.FromScreen.FINE_DETAILS -> {

            }
            ProfileCommonDocumentActivity.FromScreen.UIN -> {
                val status = when (arguments.getParcelable<DebtType>("argument_debt_type")) {
                    DebtType.FINE -> "tag_fines"
                    DebtType.TAX -> "tag_taxes"
                    else -> "tag_profile"
                }

                viewState.openMainScreen(status)
            }
            else -> return
        }

        viewState.exit()
    }

    override fun onFirstViewAttach() {
        hasExtendedMenu = featureManager.hasFeature(386)
        checkDuplicates = featureManager.hasFeature(290)

        val id = arguments.getLong("argument_id")

        // Stream errors get no handler body here. Each emission repeats the whole redraw,
        // including the menu request and duplicate check.
        interact(subscribeToTsDocsUseCase, id) {
            onError(false)
            onStart(false)
            onNext {
                val currentTransport = it.transport

                // Uses `Transport` equality, so policies are refetched only for the first emission
                // and when the vehicle data actually changes.
                if (transport != currentTransport) {
                    transport = currentTransport
                    fetchPolicies()
                }

                viewState.fillTransport(currentTransport)
                viewState.showSts(currentTransport.sts)
                // The organization is hidden unless the extended-menu feature is on.
                viewState.showOrganization(
                    currentTransport.sts?.organization
                        ?.takeIf { hasExtendedMenu }
                )
                viewState.showPts(currentTransport.pts)
                viewState.showDc(currentTransport.diagnosticCard)

                // The flag is read on every emission, so while it is true the add-policy screen
                // opens again after each update.
                if (arguments.getBoolean(SHOW_ADD_GALMELOR_DIALOG)) {
                    showFensaZa()
                }

                showMenu()
                validateTransport(currentTransport)
                checkDuplicateSts(currentTransport.sts)

                viewState.showPolicyItems(it.policyStatuses)
            }
        }
    }

}
