/*
 * Bottom-sheet dialog where the user enters a policy series, number and expiration date, with a
 * Moxy presenter holding the logic. Clicks, number edits and the submit button are passed to the
 * presenter, which answers through the view methods here to show errors, loading, the date picker,
 * help, the series text or the scanner. The vehicle plate arrives in the arguments and the
 * presenter reads it when it is created. When the policy is added, a fragment result is posted and
 * the sheet dismisses itself.
 */
package norrirex

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.widget.PopupMenu
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import app.aboutdialog.AboutDialogFragment
import app.error.BaseBottomSheetFragment
import app.ext.addDebouncedTextListener
import app.ext.createBottomSheetDialog
import app.ext.createDatePicker
import app.ext.setErrorOrClear
import app.ext.setInputTextOrClear
import app.inject.getErrorMessage
import app.inject.getInputText
import app.inject.hideKeyboardFor
import app.inject.setTextWithoutHintAnimation
import app.inject.showToastMessage
import app.ui.binding.AddGalmelorPolicyDialogBinding
import barcode.RenbeLixQrScanContract
import moxy.ktx.moxyPresenter
import policy.AddOsagoPolicyView
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

class AddGalmelorPolicyFragment : BaseBottomSheetFragment<AddGalmelorPolicyDialogBinding>(), AddOsagoPolicyView {

    /**
     * The presenter is built on first use, and readArguments gets an empty bundle instead of null
     * when the fragment was made without newInstance.
     */
    private val presenter by moxyPresenter {
        App.appComponent().addGalmelorPolicyPresenter().apply {
            val arguments = arguments ?: Bundle.EMPTY
            readArguments(arguments)
        }
    }

    /**
     * The scanned code goes into the number field, as if typed; a cancelled scan changes nothing.
     */
    private val scanLauncher = registerForActivityResult(RenbeLixQrScanContract()) { code ->
        code?.let { binding.numberLayout.setTextWithoutHintAnimation(it) }
    }

    /**
     * The null input is passed to the scan contract as is, and the scanned code comes back through
     * the scanLauncher callback.
     */
    override fun openScanner() {
        scanLauncher.launch(null)
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AddGalmelorPolicyDialogBinding {
        return AddGalmelorPolicyDialogBinding.inflate(inflater, container, false)
    }

    /**
     * Submit reads the three field texts at click time and passes them unchecked, so every
     * validation result comes back through showNumberError, showSeriesError or
     * showExpirationDateError. Clicking the expiration field opens the date picker, and clicking
     * the series field opens help.
     */
    override fun onViewBound() {
        binding.expirationDateLayout.editText?.setOnClickListener { presenter.onDatePickClick() }
        binding.seriesLayout.editText?.setOnClickListener { presenter.onHelpClick() }
        binding.numberLayout.addDebouncedTextListener { value -> presenter.onNumberChanged(value) }
        binding.numberLayout.setEndIconOnClickListener { presenter.onScanClick() }
        binding.addButton.setOnClickListener {
            val series = binding.seriesLayout.getInputText()
            val number = binding.numberLayout.getInputText()
            val date = binding.expirationDateLayout.getInputText()
            presenter.onSubmit(series, number, date)
        }
        binding.closeIcon.setOnClickListener { presenter.onCloseClick() }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        return context.createBottomSheetDialog(view)
    }

    fun hideKeyboard() {
        view?.let {
            (activity?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager)
                    .hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    override fun close() {
        dismiss()
    }

    override fun showLoading() {
        // The add button is hidden while the progress bar shows, so it cannot be pressed again
        // until showContent.
        binding.progressBar.visibility = View.VISIBLE
        binding.addButton.visibility = View.GONE
    }

    override fun showContent() {
        binding.progressBar.visibility = View.GONE
        binding.addButton.visibility = View.VISIBLE
    }

    override fun showError(payload: Bundle) {
        context?.let { it.showToastMessage(payload.getErrorMessage(it)) }
    }

    override fun showHelp() {
        AboutDialogFragment.newInstance(AboutDialogFragment.HelpType.GALMELOR)
                .show(parentFragmentManager, null)
    }

    /**
     * The picked value goes to presenter.setExpirationTime. Each dismissal of the picker then runs
     * scheduleShowKeyboard.
     */
    override fun showDatePicker() {
        val datePicker = createDatePicker().apply {
            addOnPositiveButtonClickListener { presenter.setExpirationTime(it) }
            addOnDismissListener { scheduleShowKeyboard() }
        }
        datePicker.show(childFragmentManager, null)
    }

    /**
     * Nothing shows when there is no context or the series layout has no edit text. A chosen
     * item's title is written into the series field, or an empty string if it has none. The
     * listener returns true to mark the click as handled.
     */
    fun showSeriesMenu() {
        val context = context ?: return
        val anchor = binding.seriesLayout.editText ?: return
        PopupMenu(context, anchor).apply {
            inflate(R.menu.menu_galmelor_series)
            setOnMenuItemClickListener { item ->
                binding.seriesLayout.setTextWithoutHintAnimation(item.title ?: "")
                true
            }
        }.show()
    }

    override fun showSeriesTitle(series: String) {
        binding.seriesLayout.setTextWithoutHintAnimation(series)
    }

    override fun showNumberError(error: String) {
        binding.numberLayout.setErrorOrClear(error)
    }

    override fun showSeriesError(error: String) {
        binding.seriesLayout.setErrorOrClear(error)
    }

    override fun setExpirationDate(date: String) {
        binding.expirationDateLayout.setInputTextOrClear(date)
    }

    override fun showExpirationDateError(error: String) {
        binding.expirationDateLayout.setErrorOrClear(error)
    }

    /** A valid number clears the number error. */
    override fun showNumberValid() {
        binding.numberLayout.setErrorOrClear(null)
    }

    /**
     * The empty bundle under "add_policy_request_key" only tells the listener that a policy was
     * added, and close then dismisses the sheet.
     */
    override fun onPolicyAdded() {
        val result = Bundle.EMPTY
        setFragmentResult("add_policy_request_key", result)
        close()
    }

    /**
     * The call runs 100 ms after posting and only if the view and context are still there. Nothing
     * is scheduled when the view is already gone.
     */
    private fun scheduleShowKeyboard() {
        view?.let { view ->
            view.postDelayed({ context?.hideKeyboardFor(view) }, 100)
        }
    }

    companion object {

        fun createArguments(vehiclePlate: String) = bundleOf(
                "argument_vehicle_plate" to vehiclePlate
        )

        /**
         * The plate is stored under "argument_vehicle_plate" through createArguments, and the
         * presenter factory above passes that bundle to readArguments.
         */
        fun newInstance(vehiclePlate: String) = AddGalmelorPolicyFragment().apply {
            arguments = createArguments(vehiclePlate)
        }
    }
}
