/*
 * Shows a two-button bottom sheet for a removed car, letting the user restore it or clear it. The
 * car number is passed in the fragment arguments, which the presenter reads when it is created.
 * Each button forwards to the presenter. The presenter then calls back through the view methods to
 * close the sheet, show an error or open another sheet.
 */
package app.mivivex

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import app.error.BaseTwoButtonBottomSheet
import feed.galmelor.notify.ErrorDialogFragment
import moxy.ktx.moxyPresenter
import selvivan.SelviVanFragment
import ru.syredex.android.common.app.App
import ru.syredex.android.feed.osagonotifications.dialogs.mivivex.MiviVexPresenter
import ru.rostaxes.android.R

class MiviVexFragment : BaseTwoButtonBottomSheet(), RestoreCarView {
    companion object {
        /**
         * Stores the car number under the "carNumber" key, so that it survives fragment
         * recreation.
         */
        fun newInstance(carNumber: String): MiviVexFragment = MiviVexFragment().apply {
            arguments = bundleOf("carNumber" to carNumber)
        }
    }

    private val presenter: MiviVexPresenter by moxyPresenter {
        App.instance.createMiviVexPresenter().apply {
            // Uses an empty bundle when no arguments were set, so readArguments always receives a
            // non-null bundle.
            readArguments(this@MiviVexFragment.arguments ?: Bundle.EMPTY)
        }
    }

    override fun getTitleRes() = R.string.policy_car_removed_title
    override fun getMessageRes() = R.string.policy_car_removed_desc
    override fun getPrimaryButtonTextRes() = R.string.btn_restore
    override fun getSecondButtonTextRes() = R.string.btn_clear

    override fun close() {
        dismiss()
    }

    override fun setTitle(carNumber: String) {
        // The title string takes the car number as its format argument, for example a number
        // "A123BC77" placed into the removed-car title.
        binding.tvTitle.text = getString(getTitleRes(), carNumber)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.btnFirstAction.setOnClickListener { onRestoreClick(it) }
        binding.btnSecondAction.setOnClickListener { onClearClick(it) }
    }

    private fun onRestoreClick(view: View) {
        presenter.onRestoreClicked()
    }

    private fun onClearClick(view: View) {
        presenter.onDeleteOkClicked()
    }

    override fun showError() {
        // The follow-up dialog is shown on the parent manager before this sheet dismisses itself.
        // This way it does not depend on this fragment staying alive.
        ErrorDialogFragment().show(parentFragmentManager, null)
        dismiss()
    }

    override fun showSelviVan(number: String) {
        SelviVanFragment.newInstance(number).show(parentFragmentManager, null)
        dismiss()
    }
}
