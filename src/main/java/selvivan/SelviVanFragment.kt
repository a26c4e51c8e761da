/*
 * Shows a two-button bottom sheet about a restored car policy, built on BaseTwoButtonBottomSheet's
 * title, message and button-text resources. The presenter reads the car number from the arguments
 * and drives the view. A delete tap can lead to the next step's sheet, while other outcomes show a
 * separate dialog or simply close.
 */
package selvivan

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.error.BaseTwoButtonBottomSheet
import app.mivivex.MiviVexFragment
import feed.galmelor.notify.ErrorDialogFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

class SelviVanFragment : BaseTwoButtonBottomSheet(), SelviVanView {

    /**
     * Missing arguments fall back to Bundle.EMPTY before readArguments is called.
     */
    private val presenter by moxyPresenter {
        App.appComponent.selviVanPresenter().also { presenter ->
            presenter.readArguments(arguments ?: Bundle.EMPTY)
        }
    }

    override fun getTitleRes(): Int = R.string.policy_car_restored_title
    override fun getMessageRes(): Int = R.string.policy_car_restored_desc
    override fun getPrimaryButtonTextRes(): Int = R.string.btn_remove
    override fun getSecondButtonTextRes(): Int = R.string.btn_clear

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            btnFirstAction.setOnClickListener { presenter.onDeleteClicked() }
            btnSecondAction.setOnClickListener { presenter.onOkClicked() }
        }
    }

    override fun showCarNumber(carNumber: String) {
        // The message resource is used as a format string, and the car number fills its
        // placeholder.
        binding.tvInfo.text = getString(getMessageRes(), carNumber)
    }

    override fun showNextStep(carNumber: String) {
        // The next sheet goes onto the parent manager before this one is dismissed, so it doesn't
        // depend on this fragment's lifetime.
        MiviVexFragment.newInstance(carNumber).show(parentFragmentManager, null)
        dismiss()
    }

    override fun showRestoredDialog() {
        ErrorDialogFragment().show(parentFragmentManager, null)
        dismiss()
    }

    override fun close() = dismiss()

    companion object {

        // The car number is stored under the "carNumber" key, which the presenter gets through
        // readArguments.
        fun newInstance(carNumber: String): SelviVanFragment = SelviVanFragment().apply {
            arguments = bundleOf("carNumber" to carNumber)
        }
    }
}
