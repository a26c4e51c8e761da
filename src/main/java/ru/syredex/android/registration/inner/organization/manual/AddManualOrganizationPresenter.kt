/*
 * Collects an organization's type, name, tax id and registration code from a manual-entry form and
 * submits them through AddOrganizationUseCase. Each input callback stores its value and re-runs
 * updateSubmitState, which enables the save button only when every field passes its check.
 * onSaveClicked sends an analytics event and opens the next screen once the use case completes.
 */
package ru.syredex.android.registration.inner.organization.manual

import io.AddOrganizationUseCase
import app.analytics.AnalyticsTracker
import organization.AddManualOrganizationView
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R

class AddManualOrganizationPresenter(private val addOrganizationUseCase: AddOrganizationUseCase,
                                     private val analyticsManager: AnalyticsTracker) :
    BasePresenter<AddManualOrganizationView>() {

    companion object {
        /**
         * Type codes passed to the use case. The value -1 in organizationType means no type has
         * been chosen.
         */
        private const val TYPE_RESIDENT = 2
        private const val TYPE_NOT_RESIDENT = 3
        private const val TYPE_IP = 4

        /**
         * A tax id is accepted only at exactly 10 or 12 characters, and a registration code only
         * at exactly 9. The characters themselves are not checked.
         */
        private const val TAX_ID_LENGTH_SHORT = 10
        private const val TAX_ID_LENGTH_LONG = 12
        private const val REGISTRATION_CODE_LENGTH = 9
    }

    /**
     * Stays -1 until onTypeSelected maps a known menu id. Any other id resets it to -1, which
     * keeps saving disabled.
     */
    private var organizationType = -1
    private var organizationName = ""

    private var taxId = ""
    private var registrationCode = ""

    // An individual entrepreneur has no registration code, other types need a full one
    private fun updateSubmitState() {
        val isInnCorrect = taxId.length == TAX_ID_LENGTH_SHORT || taxId.length == TAX_ID_LENGTH_LONG
        // For example, TYPE_RESIDENT with a 9-character code passes, while TYPE_IP with code "123"
        // fails because the code is not blank.
        val isRegistrationCodeCorrect =
            registrationCode.length == REGISTRATION_CODE_LENGTH && organizationType != TYPE_IP ||
                registrationCode.isBlank() && organizationType == TYPE_IP

        // The view gets false whenever the type is unset, the name is blank or whitespace only, or
        // either length check fails.
        viewState.updateSaveButton(organizationType != -1 &&
            isInnCorrect &&
            isRegistrationCodeCorrect &&
            !organizationName.isBlank())
    }

    fun onBackClicked() {
        viewState.navigateBack()
    }

    /**
     * The field values are sent as they stand. Validation happens only in updateSubmitState, not
     * here.
     */
    fun onSaveClicked() {
        val params = AddOrganizationUseCase.Params(
            organizationType,
            organizationName,
            taxId,
            registrationCode,
            "",
            true
        )

        analyticsManager.sendEvent(R.string.event_organization_add_manual_click)

        // The next screen opens only when the use case completes. This block handles no other
        // outcome.
        interact(addOrganizationUseCase, params) {
            doOnComplete {
                viewState.openNextScreen()
            }
        }
    }

    fun onHelpClicked() {
        viewState.showOrgTypeMenu()
    }

    fun onTypeSelected(menuId: Int, name: String) {
        organizationType = when (menuId) {
            R.id.menuResident -> TYPE_RESIDENT
            R.id.menuNotResident -> TYPE_NOT_RESIDENT
            R.id.menuIP -> TYPE_IP
            else -> -1
        }

        viewState.setOrganizationName(name)
        // The registration code field is shown for every type except TYPE_IP, including the unset
        // -1 case.
        viewState.setKppVisible(organizationType != TYPE_IP)
        updateSubmitState()
    }

    fun onInnChanged(text: String) {
        taxId = text
        updateSubmitState()
    }

    fun onCodeChanged(text: String) {
        registrationCode = text
        updateSubmitState()
    }

    fun onNameChanged(text: String) {
        organizationName = text
        updateSubmitState()
    }

    /**
     * Runs the check once while the type is unset and the fields are empty, so the save button
     * starts disabled.
     */
    override fun onFirstViewAttach() {
        updateSubmitState()
    }

}
