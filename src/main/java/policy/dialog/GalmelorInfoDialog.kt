/*
 * Bottom sheet that lets the user report either a wrong policy number or a car that is not theirs.
 * newInstance puts the car and policy numbers in the arguments, and the presenter reads them on
 * creation. Each button tap goes to the presenter, which replies through one of three view
 * methods. Each reply opens another dialog on the parent fragment manager and dismisses this
 * sheet.
 */
package policy.dialog

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.error.BaseTwoButtonBottomSheet
import dialog.GalmelorInfoView
import app.mivivex.MiviVexFragment
import feed.galmelor.notify.ErrorDialogFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R
import ui.invalidatepolicy.InvalidatePolicyDialog

class GalmelorInfoDialog : BaseTwoButtonBottomSheet(), GalmelorInfoView {

    /**
     * If the sheet was built without newInstance, the presenter still gets a non-null bundle, just
     * without the two numbers.
     */
    private val presenter by moxyPresenter {
        App.component.galmelorInfoPresenter().apply {
            readArguments(arguments ?: Bundle.EMPTY)
        }
    }

    override fun getTitleRes(): Int = R.string.policy_info_number_title

    override fun getMessageRes(): Int = R.string.policy_info_number_desc

    override fun getPrimaryButtonTextRes(): Int = R.string.policy_info_wrong

    override fun getSecondButtonTextRes(): Int = R.string.policy_info_not_my_car

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        changeSecondBtnBackground(
            colorRes = R.color.button_secondary,
            textColorRes = R.color.base_black
        )
        binding.btnFirstAction.setOnClickListener { presenter.onPolicyErrorClicked() }
        binding.btnSecondAction.setOnClickListener { presenter.onCarErrorClicked() }
    }

    // region info view
    override fun showCarRemoved(carNumber: String) {
        // Hands the removed car's number to the confirmation screen before this sheet closes.
        MiviVexFragment.newInstance(carNumber)
            .show(parentFragmentManager, null)
        dismiss()
    }

    override fun showError() {
        ErrorDialogFragment().show(parentFragmentManager, null)
        dismiss()
    }

    override fun showPolicyInvalidated() {
        InvalidatePolicyDialog().show(parentFragmentManager, null)
        dismiss()
    }
    // endregion

    companion object {
        /**
         * "carNumber" and "policyNumber" are the only arguments; they reach the presenter through
         * readArguments.
         */
        fun newInstance(carNumber: String, policyNumber: String): GalmelorInfoDialog {
            val dialog = GalmelorInfoDialog()
            dialog.arguments = bundleOf(
                "carNumber" to carNumber,
                "policyNumber" to policyNumber
            )
            return dialog
        }
    }
}
