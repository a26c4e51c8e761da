/*
 * Bottom sheet that asks whether to turn off notifications for one car or for all cars. The
 * factory stores the selected car number and the full list in the arguments bundle. The presenter
 * reads them once on creation, the two buttons forward taps to it, and it answers through the view
 * methods. Every answer opens a follow-up screen on the parent fragment manager and then dismisses
 * this sheet.
 */
package policy.dialog

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.valtadex.ValtaDexFragment
import app.error.BaseTwoButtonBottomSheet
import dialog.DisableNotificationsView
import feed.galmelor.notify.ErrorDialogFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

class DisableNotificationsDialog : BaseTwoButtonBottomSheet(), DisableNotificationsView {
    companion object {

        /**
         * The bundle keys set here are what readArguments receives through arguments when the
         * presenter is created.
         */
        fun newInstance(
            selectedCarNumber: String,
            carNumbers: List<String>,
        ): DisableNotificationsDialog {
            val dialog = DisableNotificationsDialog()
            dialog.arguments = bundleOf(
                "selectedCarNumber" to selectedCarNumber,
                "carNumbers" to carNumbers
            )
            return dialog
        }
    }

    /**
     * Created lazily through Moxy. A missing arguments bundle is replaced by Bundle.EMPTY, so
     * readArguments always gets a non-null bundle.
     */
    private val presenter by moxyPresenter {
        App.component.disableNotificationsPresenter().apply {
            readArguments(arguments ?: Bundle.EMPTY)
        }
    }

    override fun getTitleRes(): Int = R.string.policy_disable_notifications_title

    override fun getMessageRes(): Int = R.string.policy_disable_notifications_desc

    override fun getPrimaryButtonTextRes(): Int = R.string.policy_disable_notifications_for_car

    override fun getSecondButtonTextRes(): Int = R.string.policy_disable_notifications_for_cars

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Restyles the second button as secondary, so the per-car action stays visually primary.
        changeSecondBtnBackground(
            colorRes = R.color.button_secondary,
            textColorRes = R.color.base_black
        )
        binding.btnFirstAction.setOnClickListener { presenter.onDisableForCarClicked() }
        binding.btnSecondAction.setOnClickListener { presenter.onDisableForAllClicked() }
    }

    // region notification view
    override fun showDisabledCars(carNumbers: List<String>) {
        ValtaDexFragment.newInstance(carNumbers)
            .show(parentFragmentManager, null)
        // The follow-up lives on the parent manager, so it stays on screen after this sheet is
        // dismissed.
        dismiss()
    }

    override fun showDisabledCar(selectedCar: String) {
        // Wraps the single car in a one-element list, so it uses the same follow-up screen as the
        // all-cars case.
        val carNumbers = listOf(selectedCar)
        ValtaDexFragment.newInstance(carNumbers)
            .show(parentFragmentManager, null)
        dismiss()
    }

    override fun showSelectedCar(selectedCar: String) {
        // getPrimaryButtonTextRes() is used here as a format string, with the car number as its
        // argument.
        val text = getString(getPrimaryButtonTextRes(), selectedCar)
        binding.btnFirstAction.text = text
    }

    override fun showError() {
        // Errors follow the same pattern as success: show the next dialog on the parent manager,
        // then close this one.
        ErrorDialogFragment().show(parentFragmentManager, null)
        dismiss()
    }
    // endregion
}
