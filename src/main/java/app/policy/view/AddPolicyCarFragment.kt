/*
 * Screen where the user types a vehicle plate on an in-app keyboard before a policy car is added.
 * Setup runs once in onViewReady; the submit button hands the full number to
 * AddPolicyFormCarPresenter only when the field reports it complete, otherwise it flashes the
 * hint. The presenter drives the screen back through the view methods: loading and content toggle
 * the progress bar against the form, errors become toasts, and openAddStsScreen passes the plate
 * on to AddStsFragment via replaceFragment.
 */
package app.policy.view

import android.inputmethodservice.Keyboard
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isVisible
import app.base.fragment.BaseBindingFragment
import app.ext.setStatusBarColorRes
import app.inject.getErrorMessage
import app.inject.setImageTintRes
import app.inject.showToastMessage
import app.util.replaceFragment
import app.sts.ui.NumberTemplates
import app.ui.binding.AddPolicyFormCarFragmentBinding
import keyboard.KeyboardAttacher
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.policy.add.car.AddPolicyFormCarPresenter
import ru.syredex.android.registration.RegistrationActivity
import ru.syredex.android.registration.inner.car.sts.AddStsFragment
import ru.rostaxes.android.R

class AddPolicyCarFragment : BaseBindingFragment<AddPolicyFormCarFragmentBinding>(),
    GalmelorView {

    /**
     * Created through PresenterProvider, which pulls the presenter from the application's
     * dependency component.
     */
    private val presenter: AddPolicyFormCarPresenter by moxyPresenter(factory = PresenterProvider)

    override fun onViewReady() {
        setupStatusBar()
        setupToolbar()
        setupRestrictionInfo()
        setupSubmitButton()
        initKeyboard()
        setupPhoneInput()
    }

    private fun setupSubmitButton() {
        binding.btnAddCar.setOnClickListener(::onSubmitClick)
    }

    private fun setupPhoneInput() {
        val etPhone = binding.etGrz
        etPhone.focusActiveField()
        // The first template list becomes the field's masks, and its first entry becomes the hint.
        etPhone.numberMasks = NumberTemplates.getFirstTemplate()
        etPhone.setHint(NumberTemplates.getFirstTemplate()[0])
        // Disable the keyboard groups that none of the allowed next chars belong to
        etPhone.setCharListener { keys ->
            binding.keyboard.setLettersDisable(keys.none { it.isLetter() })
            binding.keyboard.setNumbersDisable(keys.none { it.isDigit() })
        }
    }

    private fun setupRestrictionInfo() = with(binding.restrictionInfoView) {
        icon.setImageResource(R.drawable.ic_app_info)
        icon.setImageTintRes(R.color.base_blue)
        titleText.setText(R.string.policy_restriction_info_title)
        subtitleText.setText(R.string.policy_restriction_info_subtitle)
        contentLayout.setOnClickListener { onRestrictionInfoClick() }
    }

    private fun setupStatusBar() {
        setStatusBarColorRes(R.color.policy_form_status_bar_color_gray)
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener(::onToolbarNavigationClick)
    }

    private fun initKeyboard() {
        with(binding.keyboard) {
            // Attaches the custom keyboard view to the host activity, then loads the plate key
            // layout from XML into it.
            val attacher = KeyboardAttacher
            attacher.attachKeyboard(this, requireActivity())
            keyboard = Keyboard(context, R.xml.keyboard_grz_galmelor)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        AddPolicyFormCarFragmentBinding.inflate(inflater, container, false)

    private fun onSubmitClick(view: View) {
        // An incomplete plate never reaches the presenter; the hint colour animation is the only
        // feedback.
        val isReadyForSubmit = binding.etGrz.isComplete()
        if (isReadyForSubmit) {
            presenter.onAddCarClick(binding.etGrz.fullNumber)
        } else {
            binding.etGrz.animateHintColor()
        }
    }

    private fun onToolbarNavigationClick(view: View?) {
        close()
    }

    private fun onRestrictionInfoClick() {
        presenter.onRestrictionInfoClick()
    }

    /**
     * Called by the presenter with the entered plate; opens the sts step in ADD mode with the
     * isAddGalmelor flag set.
     */
    override fun openAddStsScreen(vehiclePlate: String) {
        replaceFragment(
            fragment = AddStsFragment.newInstance(
                type = RegistrationActivity.Mode.ADD,
                vehicleNumber = vehiclePlate,
                isAddGalmelor = true
            )
        )
    }

    override fun openGalmelorRestrictionInfoDialog() {
        val dialog = RestrictionsInfoDialog()
        // Shown on the parent fragment manager without a tag.
        dialog.show(parentFragmentManager, null)
    }

    /**
     * Finishes the whole host activity, not just this fragment; does nothing once the fragment has
     * no activity.
     */
    fun close() {
        activity?.finish()
    }

    override fun showLoading() {
        with(binding) {
            progressBar.isVisible = true
            groupAddCar.isVisible = false
        }
    }

    override fun showError(payload: Bundle) {
        // Skipped when the fragment has no context, such as after it is detached; the message text
        // is resolved from the payload with that context.
        context?.let {
            it.showToastMessage(payload.getErrorMessage(it))
        }
    }

    override fun showContent() {
        with(binding) {
            progressBar.isVisible = false
            groupAddCar.isVisible = true
        }
        // Focus returns to the plate field once the form is visible again.
        binding.etGrz.focusActiveField()
    }

    override fun onResume() {
        super.onResume()
        // Refocuses the plate field every time the screen resumes.
        binding.etGrz.focusActiveField()
    }

    private object PresenterProvider : Function0<AddPolicyFormCarPresenter> {
        override fun invoke(): AddPolicyFormCarPresenter {
            return App.appComponent.addPolicyFormCarPresenter()
        }
    }

    companion object

}
