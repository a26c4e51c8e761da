/*
 * A bottom sheet that forwards its three button clicks to a presenter taken from App.instance, and
 * the presenter answers through the view callbacks below. showPlates and showError each show
 * another dialog on parentFragmentManager and then dismiss this sheet. showPolicy publishes the
 * chosen plate as a fragment result and then dismisses. showContent only reveals the policy info
 * button. Create instances through newInstance so the presenter finds the plate list in the
 * arguments.
 */
package fensaza

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.setFragmentResult
import app.error.BaseBottomSheetFragment
import app.ext.createBottomSheetDialog
import app.notifications.settings.NotificationsSettingsFragment
import app.ui.binding.GalmelorWidgetSettingsBinding
import moxy.ktx.moxyPresenter
import plates.ui.VehiclePlateDialog
import ru.syredex.android.common.app.App
import ru.syredex.android.galmelor.settings.GalmelorWidgetSettingsPresenter
import ru.rostaxes.android.R

/**
 * Bottom sheet for the GALMELOR widget. Every follow-up dialog is shown on parentFragmentManager and
 * this sheet then closes itself, so the follow-up must not live in this fragment's child manager.
 */
class GalmelorWidgetSettingsFragment : BaseBottomSheetFragment<GalmelorWidgetSettingsBinding>(), GalmelorWidgetSettingsView {

    /**
     * Moxy creates the presenter lazily, and readArguments runs once at that point; if the
     * fragment has no arguments, the presenter reads an empty bundle instead.
     */
    private val presenter by moxyPresenter {
        App.instance.galmelorWidgetSettingsPresenter.apply {
            readArguments(arguments ?: Bundle.EMPTY)
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return requireContext().createBottomSheetDialog(view)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): GalmelorWidgetSettingsBinding {
        return GalmelorWidgetSettingsBinding.inflate(inflater, container, false)
    }

    override fun onViewBound() {
        binding.ivClose.setOnClickListener { presenter.closeWidget() }
        binding.btnIncorrectPolicyInfo.setOnClickListener { presenter.onWidgetClick() }
        binding.btnNotificationsSettings.setOnClickListener { presenter.onRetry() }
    }

    /**
     * The picker is given the same result string that showPolicy uses as its bundle key, so both
     * paths deliver a plate in the same form.
     */
    override fun showPlates(vehiclePlates: List<String>) {
        VehiclePlateDialog.newInstance(
            vehiclePlates = vehiclePlates,
            requestResult = "choose_vehicle_plate_incorrect_policy_info_result",
            title = getString(R.string.choose_vehicle_plate_incorrect_policy_info_title)
        ).show(parentFragmentManager, null)
        close()
    }

    override fun showPolicy(vehiclePlate: String) {
        // The Fragment extension sends this through parentFragmentManager, so a listener
        // registered for this request key on that manager receives the plate after the sheet
        // closes.
        setFragmentResult(
            requestKey = "choose_vehicle_plate_request_key",
            result = bundleOf("choose_vehicle_plate_incorrect_policy_info_result" to vehiclePlate)
        )
        close()
    }

    override fun showError() {
        NotificationsSettingsFragment().show(parentFragmentManager, null)
        close()
    }

    override fun showContent() {
        // Nothing here hides the button again, so its starting visibility comes from the layout.
        binding.btnIncorrectPolicyInfo.isVisible = true
    }

    override fun close() {
        dismiss()
    }

    companion object {

        /**
         * Use this rather than the constructor, because the presenter only learns the plates from
         * these arguments.
         */
        fun newInstance(vehiclePlates: List<String>): GalmelorWidgetSettingsFragment {
            return GalmelorWidgetSettingsFragment().apply {
                arguments = buildArguments(vehiclePlates)
            }
        }

        /**
         * The list goes in as an ArrayList, which readArguments reads back as a string array list.
         */
        private fun buildArguments(vehiclePlates: List<String>): Bundle {
            return bundleOf(
                "argument_vehicle_plates_with_policies" to ArrayList(vehiclePlates)
            )
        }
    }
}
