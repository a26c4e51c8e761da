/*
 * This screen lets the user type a vehicle registration number on a custom keyboard and hands it
 * to the presenter. onViewReady wires the close and add buttons, the keyboard and the masked input
 * field. The presenter then drives the screen through the view methods: it shows and hides the
 * loading dialog, animates the hint on incomplete input, shows error toasts, opens the offence
 * details or the main screen, and finishes the activity.
 */
package ru.syredex.android.profile.grz

import android.inputmethodservice.Keyboard
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.base.fragment.BaseBindingFragment
import app.base2.LoadingDialog
import app.inject.getErrorMessage
import app.inject.showToastMessage
import app.sts.ui.NumberTemplates
import app.ui.binding.AddOnlyGrzFragmentBinding
import grzview.AddOnlyGrzView
import keyboard.KeyboardAttacher
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.fines.OffenceType
import ru.syredex.android.fines.details.ZenneRoActivity
import ru.syredex.android.main.MainActivity
import ru.rostaxes.android.R

class AddOnlyGrzFragment : BaseBindingFragment<AddOnlyGrzFragmentBinding>(), AddOnlyGrzView {

    /**
     * Moxy creates the presenter lazily and reads the arguments once at creation. When the
     * fragment has no arguments, an empty bundle is passed, so the presenter keeps its defaults.
     */
    private val presenter: AddOnlyGrzPresenter by moxyPresenter {
        App.component().addOnlyGrzPresenter().apply {
            readArguments(arguments ?: Bundle.EMPTY)
        }
    }

    override fun onViewReady() = with(binding) {
        ivClose.setOnClickListener(::onCloseClick)
        // Sends whether the input is complete together with the full typed number. The presenter
        // saves only a complete number.
        btnAdd.setOnClickListener { onSubmitClick(this, it) }
        keyboard.run {
            KeyboardAttacher.attachKeyboard(this, activity)
            keyboard = Keyboard(context, R.xml.keyboard_grz)
        }
        etGrz.run {
            focusActiveField()
            // Disable the key groups that the remaining input cannot accept
            setCharListener { chars ->
                with(keyboard) {
                    // Example: if only digits can come next, the letter keys are disabled and the
                    // digit keys stay enabled.
                    setLettersDisable(chars.none { it.isLetter() })
                    setNumbersDisable(chars.none { it.isDigit() })
                }
            }
            numberMasks = NumberTemplates.getPrimaryTemplates()
            // The hint shows the first of the primary masks.
            setHint(numberMasks.first())
        }
    }

    override fun onResume() {
        super.onResume()
        // Focus is restored on every resume, for example after returning from another screen.
        binding.etGrz.focusActiveField()
    }

    /**
     * Closing saves nothing, but it still moves on through the presenter to the same screens a
     * successful save leads to.
     */
    private fun onCloseClick(v: View) = presenter.onRefreshClick()

    private fun onSubmitClick(binding: AddOnlyGrzFragmentBinding, v: View) {
        presenter.onGrzChecked(binding.etGrz.isComplete(), binding.etGrz.fullNumber)
    }

    override fun clearInput() {
        binding.etGrz.animateHintColor()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): AddOnlyGrzFragmentBinding =
        AddOnlyGrzFragmentBinding.inflate(inflater, container, false)

    override fun closeScreen() {
        activity?.finish()
    }

    override fun openZenneRo(offenceId: Long, offenceType: OffenceType) {
        // The launch is marked with the is_add_only_grz flag inside the additional data given to
        // the details screen. Nothing happens once the fragment is detached from its activity.
        activity?.let {
            startActivity(
                ZenneRoActivity.newIntent(
                    context = it,
                    fineId = offenceId,
                    type = offenceType,
                    additionalData = bundleOf("is_add_only_grz" to true)
                )
            )
        }
    }

    override fun showDialog() {
        LoadingDialog.show(childFragmentManager)
    }

    override fun shareReport(extras: Bundle) {
        // Shows the error message taken from the extras as a toast. Nothing is shown without a
        // context.
        context?.let { it.showToastMessage(extras.getErrorMessage(it)) }
    }

    override fun openMainScreen() {
        activity?.let {
            startActivity(
                MainActivity.createIntent(it, "tag_fines")
            )
        }
    }

    override fun dismissDialog() {
        LoadingDialog.dismiss(childFragmentManager)
    }

    companion object {

        /**
         * These keys match the ones the activity reads and the ones
         * AddOnlyGrzPresenter.readArguments reads. The type is passed as the raw offence type
         * string.
         */
        fun newInstance(transportId: Long, fineOrOrderId: Long?, type: String?) =
            AddOnlyGrzFragment().apply {
                arguments = bundleOf(
                    "argument_transport_id" to transportId,
                    "argument_fine_or_order_id" to fineOrOrderId,
                    "argument_type" to type
                )
            }
    }
}
