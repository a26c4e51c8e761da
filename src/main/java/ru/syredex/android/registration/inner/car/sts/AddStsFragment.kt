/*
 * Forwards every user action on the STS input to the presenter and carries out the presenter's
 * FinesView calls. Those calls either change this screen (keyboard layout, titles, loading and
 * error dialogs) or leave it. Leaving takes one of three routes: start another activity and finish
 * the host, navigate inside the registration graph with findNavController, or swap a fragment into
 * the host's R.id.flContainer. The Factory bundle must be set as the arguments before the
 * presenter is first requested, since that is the only point where it is read.
 */
package ru.syredex.android.registration.inner.car.sts

import android.inputmethodservice.Keyboard
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.commit
import androidx.navigation.fragment.findNavController
import androidx.navigation.navOptions
import app.base.fragment.BaseBindingFragment
import app.base2.LoadingDialog
import app.model.DocumentType2
import app.organization.view.FinesView
import app.ui.binding.FragmentAddStsRegistrationBinding
import dialogs.AlertDialogBuilder
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.widget.keyboard.KeyboardHelper
import ru.syredex.android.main.MainActivity
import ru.syredex.android.profile.ProfileActivity
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.syredex.android.registration.RegistrationActivity
import ru.syredex.android.registration.inner.dl.AddDlFragment
import ru.syredex.android.registration.inner.organization.bycar.GetOrganizationByCarFragment
import ru.syredex.android.registration.inner.preload.FinesPreloadActivity
import ru.syredex.android.support.SupportDialogFragment
import ru.rostaxes.android.R
import zalreto.ZalreToBottomSheet

/**
 * STS entry screen. Used in the registration graph (destination addStsFragment) and, in ADD mode,
 * placed into R.id.flContainer by the adding screens. All decisions come from AddStsPresenter.
 */
class AddStsFragment : BaseBindingFragment<FragmentAddStsRegistrationBinding>(), FinesView {

    /**
     * The arguments are read only when moxy creates the presenter, before its first attach.
     */
    private val presenter by moxyPresenter {
        App.appComponent().addStsPresenter().also {
            it.readArguments(arguments)
        }
    }

    /**
     * Passing false keeps inflate from attaching the root to container; the fragment manager adds
     * the returned view itself.
     */
    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?) =
        FragmentAddStsRegistrationBinding.inflate(inflater, container, false)

    /**
     * The listeners only forward values; validation and navigation choices stay in the presenter.
     */
    override fun onViewReady() {
        with(binding) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
            toolbar.setNavigationOnClickListener {
                // The toolbar arrow goes through backPressed, the same route the presenter can
                // trigger, so both end in the activity's back handling.
                backPressed()
            }
            KeyboardHelper.setup(keyboard, activity)
            // Runs after every text change, including changes made in code, so the presenter hears
            // once per edit, not once per input session.
            stsEditText.doAfterTextChanged {
                presenter.onStsInputStarted()
            }
            acceptButton.setOnClickListener {
                // Sends the number together with whether the field is filled to its hint length;
                // the presenter decides what counts as complete.
                presenter.onStsChecked(stsEditText.getStsNumber(), stsEditText.isFilledToHint())
            }
            icon.setOnClickListener {
                presenter.onStsScanClicked()
            }
            secondActionText.setOnClickListener {
                presenter.onAddStsLaterClicked()
            }
            addZalreToBinding.root.setOnClickListener {
                presenter.onStsHelpClicked()
            }
        }
    }

    // FinesView
    //--------------------------------------------------

    override fun setKeyboard(mode: Int) {
        // Keyboard takes mode as an XML keyboard layout resource id, so the presenter must pass a
        // layout resource, not a plain flag.
        binding.keyboard.keyboard = Keyboard(binding.keyboard.context, mode)
    }

    override fun setToolbarTitle(title: String) {
        binding.toolbar.title = title
    }

    override fun setAcceptButtonText(acceptButtonText: String) {
        binding.acceptButton.text = acceptButtonText
    }

    override fun setVisibilitySecondButton(visibility: Boolean) {
        binding.secondActionText.isVisible = visibility
    }

    override fun showLoading() {
        // showLoading and showContent must be paired, since both act on the same LoadingDialog in
        // the child fragment manager.
        LoadingDialog.show(childFragmentManager)
    }

    override fun showContent() {
        LoadingDialog.dismiss(childFragmentManager)
    }

    override fun startErrorAnimation() {
        binding.stsEditText.animateHintColor()
    }

    override fun focus() {
        binding.stsEditText.focusDelayed()
    }

    override fun showErrorDialog(errorText: String, contactSupportEnabled: Boolean) {
        val builder = AlertDialogBuilder(requireContext())
            .message(errorText)
            .positiveAction(android.R.string.ok, null)
        // Only the registration mode offers writing to support about the error.
        if (contactSupportEnabled) {
            // The support button hands the same error text back to the presenter instead of
            // opening a dialog here.
            builder.negativeAction(R.string.error_bottom_dialog_support) { _, _ ->
                presenter.showFieldError(errorText)
            }
        }
        builder.build().show()
    }

    override fun openSupportDialog(supportText: String) {
        SupportDialogFragment.newInstance(supportText).show(childFragmentManager, null)
    }

    override fun showRemindDialog() {
        ZalreToBottomSheet().show(childFragmentManager, null)
    }

    override fun openStsScanner() {
        // STS recognition by camera is not part of this build; the field stays for manual input.
        focus()
    }

    /**
     * Finishing the host after startActivity keeps back from returning to the STS step.
     * openAddOrganizationScreen, startFines and openProfileScreen follow the same pattern.
     */
    override fun openTalvevikScreen() {
        startActivity(FinesPreloadActivity.createIntent(requireContext()))
        activity?.finish()
    }

    /**
     * A null organizationId is passed on unchanged as the transport id.
     */
    override fun openAddOrganizationScreen(organizationId: Long?) {
        startActivity(
            AddingActivity.newIntent(
                requireContext(),
                DocumentType2.ORGANIZATION,
                isRegistration = true,
                transportId = organizationId
            )
        )
        activity?.finish()
    }

    /**
     * Uses the same extra keys as AddDlFragment.openNext: the id under target_item_id and the
     * notification settings flag.
     */
    override fun startFines(orgId: Long, parkingOrganization: Boolean) {
        startActivity(
            MainActivity.createIntent(
                requireContext(),
                "tag_fines",
                bundleOf("target_item_id" to orgId, "is_open_notification_settings" to parkingOrganization)
            )
        )
        activity?.finish()
    }

    /**
     * ADD mode has no navigation graph, so the next step replaces this fragment in the container.
     */
    override fun openGetOrganizationByCarAdding(orgId: Long, parkingOrganization: Boolean) {
        replaceInContainer(
            GetOrganizationByCarFragment.newInstance(
                RegistrationActivity.Mode.ADD, false, orgId, parkingOrganization
            )
        )
    }

    /**
     * findNavController throws IllegalStateException when the fragment is not inside a NavHost, so
     * this method and openAddDlScreen only work in the registration graph.
     */
    override fun openGetOrganizationByCarRegistration(orgId: Long, parkingOrganization: Boolean) {
        findNavController().navigate(
            R.id.getOrganizationByCarFragment,
            GetOrganizationByCarFragment.createArguments(
                RegistrationActivity.Mode.REGISTRATION, parkingOrganization, orgId
            )
        )
    }

    /**
     * By position, useSavedAccounts fills AddDlFragment's isNeedToOpenOrganization, true sets
     * isAfterCar so the skip link shows, and orgId becomes its transport id.
     */
    override fun openAddDlScreen(useSavedAccounts: Boolean, orgId: Long) {
        findNavController().navigate(
            R.id.finesAddDlFragment,
            AddDlFragment.createArguments(
                RegistrationActivity.Mode.REGISTRATION,
                R.string.event_add_dl_screen_from_registration,
                useSavedAccounts,
                true,
                orgId
            ),
            navOptions {
                // Back from the licence screen must not return to the STS input.
                popUpTo(R.id.nav_registration) { inclusive = true }
            }
        )
    }

    /**
     * Takes the same arguments as openAddDlScreen, but in ADD mode with isRegistrationFlow set,
     * and shows the licence screen in the container instead of the graph.
     */
    override fun openRegistrationDlScreen(useSavedAccounts: Boolean, orgId: Long) {
        replaceInContainer(
            AddDlFragment.newInstance(
                RegistrationActivity.Mode.ADD,
                R.string.event_add_dl_screen_from_registration,
                useSavedAccounts,
                true,
                orgId,
                isRegistrationFlow = true
            )
        )
    }

    override fun openProfileScreen() {
        startActivity(ProfileActivity.createIntent(requireContext(), "tag_profile"))
        activity?.finish()
    }

    /**
     * Delegates to the activity's back handling; does nothing once the fragment is detached and
     * activity is null.
     */
    override fun backPressed() {
        activity?.onBackPressed()
    }

    /**
     * Finishes the whole host activity, not only this fragment.
     */
    override fun close() {
        activity?.finish()
    }

    /**
     * The adding screens host this fragment in R.id.flContainer without a navigation graph.
     */
    private fun replaceInContainer(fragment: androidx.fragment.app.Fragment) {
        // Uses the activity's fragment manager, not the child one, because the container belongs
        // to the host. No back stack entry is added, so back leaves the host instead of returning
        // here.
        activity?.supportFragmentManager?.commit {
            setCustomAnimations(
                R.anim.slide_in_right,
                R.anim.slide_out_left,
                R.anim.slide_in_left,
                R.anim.slide_out_right
            )
            replace(R.id.flContainer, fragment)
        }
    }

    /**
     * createArguments serves navController navigation, which takes a bundle; newInstance wraps the
     * same bundle for the container route.
     */
    companion object Factory {

        /**
         * Keys are the ones AddStsPresenter.readArguments reads. Null ids stay in the bundle as
         * null, which the presenter reads back as "no id".
         */
        fun createArguments(
            type: RegistrationActivity.Mode,
            vehicleNumber: String? = null,
            isForeignNumber: Boolean = false,
            transportId: Long? = null,
            isOrganizationCar: Boolean = false,
            isAddGalmelor: Boolean = false,
            isRegistrationFlow: Boolean = false,
            organizationId: Long? = null
        ) = bundleOf(
            "argument_type" to type.value,
            "argument_grz" to vehicleNumber,
            "argument_is_show_grz" to isForeignNumber,
            "argument_transport_id" to transportId,
            "argument_is_need_to_open_organization" to isOrganizationCar,
            "argument_is_add_galmelor" to isAddGalmelor,
            "argument_is_registration_flow" to isRegistrationFlow,
            "argument_organization_id" to organizationId
        )

        fun newInstance(
            type: RegistrationActivity.Mode,
            vehicleNumber: String? = null,
            isForeignNumber: Boolean = false,
            transportId: Long? = null,
            isOrganizationCar: Boolean = false,
            isAddGalmelor: Boolean = false,
            isRegistrationFlow: Boolean = false,
            organizationId: Long? = null
        ) = AddStsFragment().apply {
            arguments = createArguments(
                type,
                vehicleNumber,
                isForeignNumber,
                transportId,
                isOrganizationCar,
                isAddGalmelor,
                isRegistrationFlow,
                organizationId
            )
        }
    }
}
