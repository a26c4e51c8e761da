/*
 * Binds the licence input views by id, forwards each tap and edit to the presenter, and carries
 * out the presenter's AddDlView calls. Those calls either update this screen (title, offer link,
 * skip link, dialogs) or leave it. Leaving means starting MainActivity, FinesPreloadActivity,
 * AddingActivity or DocumentActivity, or swapping a web page into the host's R.id.flContainer.
 * Most exits finish the host activity, so back cannot reach the licence step again. The Factory
 * bundle has to be the fragment's arguments before the presenter is first requested.
 */
package ru.syredex.android.registration.inner.dl

import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.doAfterTextChanged
import androidx.fragment.app.commit
import app.base.fragment.BaseFragment
import app.base2.LoadingDialog
import app.inject.setClickableSpan
import app.model.DocumentType2
import dialogs.AlertDialogBuilder
import moxy.ktx.moxyPresenter
import notifications.NotificationSettingsDialog
import ru.syredex.android.common.app.App
import ru.syredex.android.common.ui.widget.DlEditText
import ru.syredex.android.common.ui.widget.keyboard.CustomKeyboardView
import ru.syredex.android.common.ui.widget.keyboard.KeyboardHelper
import ru.syredex.android.document.DocumentActivity
import ru.syredex.android.document.DocumentPresenter
import ru.syredex.android.main.MainActivity
import ru.syredex.android.profile.AboutDialog
import ru.syredex.android.profile.top.adding.AddingActivity
import ru.syredex.android.registration.RegistrationActivity
import ru.syredex.android.registration.after.WebViewAfterRegistrationFragment
import ru.syredex.android.registration.inner.preload.FinesPreloadActivity
import ru.syredex.android.support.SupportDialogFragment
import ru.rostaxes.android.R
import views.AddDlView

/**
 * Driving licence entry screen: the registration pager page, the registration graph destination
 * finesAddDlFragment and the adding screen for a licence. All decisions come from AddDlPresenter.
 */
class AddDlFragment : BaseFragment(R.layout.fragment_add_dl), AddDlView {

    /**
     * The arguments are read only when moxy creates the presenter, before its first attach.
     */
    private val presenter by moxyPresenter {
        App.appComponent().getAddDlPresenter().also {
            it.readArguments(arguments)
        }
    }

    /**
     * Set in onViewBound; touching any of these views before that throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var toolbar: Toolbar
    private lateinit var etDl: DlEditText
    private lateinit var cbNotifications: CheckBox
    private lateinit var btnAccept: Button
    private lateinit var tvOffer: TextView
    private lateinit var tvSkip: TextView
    private lateinit var ivHelp: ImageView
    private lateinit var keyboard: CustomKeyboardView

    /**
     * Must run before onViewReady, which attaches listeners to these fields.
     */
    override fun View.onViewBound() {
        toolbar = findViewById(R.id.toolbar)
        etDl = findViewById(R.id.etDl)
        cbNotifications = findViewById(R.id.cbNotifications)
        btnAccept = findViewById(R.id.btnAccept)
        tvOffer = findViewById(R.id.tvOffer)
        tvSkip = findViewById(R.id.tvSkip)
        ivHelp = findViewById(R.id.ivHelp)
        keyboard = findViewById(R.id.keyboard)
    }

    override fun onViewReady() {
        KeyboardHelper.setup(keyboard, activity)
        // Fires on every text change, so the presenter hears about each edit.
        etDl.doAfterTextChanged {
            presenter.onInputStarted()
        }
        btnAccept.setOnClickListener {
            // The checkbox state is read at the moment of the tap, not tracked while it changes.
            presenter.onNumberSubmitted(etDl.getDlNumber(), cbNotifications.isChecked)
        }
        tvSkip.setOnClickListener {
            presenter.onSkipRegistration()
        }
        ivHelp.setOnClickListener {
            presenter.onHelpClicked()
        }
    }

    // AddDlView
    //--------------------------------------------------

    override fun setTitle(title: String, hasBackArrow: Boolean) {
        toolbar.title = title
        // Without a back arrow the icon is cleared; a listener set by an earlier call stays but
        // has nothing to tap.
        if (hasBackArrow) {
            toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
            toolbar.setNavigationOnClickListener {
                presenter.onCloseClicked()
            }
        } else {
            toolbar.navigationIcon = null
        }
    }

    override fun showOffer(text: String, span: String) {
        // The span opens the offer; the presenter answers with its title through
        // setRegistrationTitle.
        tvOffer.setClickableSpan(text, span) {
            presenter.showRegistrationTitle()
        }
        tvOffer.isVisible = true
    }

    /**
     * Opens DocumentActivity with the received title and the OFFER type.
     */
    override fun setRegistrationTitle(title: String) {
        startActivity(DocumentActivity.createIntent(requireContext(), title, DocumentPresenter.Type.OFFER))
    }

    override fun setAfterCarFlag(isAfterCar: Boolean) {
        // After the car step the licence is optional and can be skipped.
        tvSkip.isVisible = isAfterCar
    }

    /**
     * showLoading and hideLoading are paired on the same LoadingDialog in the child fragment
     * manager.
     */
    override fun showLoading() {
        LoadingDialog.show(childFragmentManager)
    }

    override fun hideLoading() {
        LoadingDialog.dismiss(childFragmentManager)
    }

    /**
     * When isRegistration is false, the dialog has only the OK button, which just dismisses it.
     */
    override fun showErrorMessage(message: String, isRegistration: Boolean) {
        val builder = AlertDialogBuilder(requireContext())
            .message(message)
            .positiveAction(android.R.string.ok, null)
        // Only registration offers writing to support about the error.
        if (isRegistration) {
            // The support button passes the same message back to the presenter.
            builder.negativeAction(R.string.error_bottom_dialog_support) { _, _ ->
                presenter.showSupportText(message)
            }
        }
        builder.build().show()
    }

    /**
     * The support text dialog belongs to the child fragment manager, so it is tied to this
     * fragment's lifetime.
     */
    override fun showText(text: String) {
        SupportDialogFragment.newInstance(text).show(childFragmentManager, null)
    }

    override fun showHelp() {
        AboutDialog.newInstance(AboutDialog.Type.DL).show(childFragmentManager, null)
    }

    override fun showNotificationPrompt() {
        NotificationSettingsDialog().show(childFragmentManager, null)
    }

    /**
     * Uses the same extra keys as AddStsFragment.startFines; dlId goes under target_item_id.
     */
    override fun openNext(dlId: Long, showNotificationBottomSheet: Boolean) {
        startActivity(
            MainActivity.createIntent(
                requireContext(),
                "tag_fines",
                bundleOf("target_item_id" to dlId, "is_open_notification_settings" to showNotificationBottomSheet)
            )
        )
        activity?.finish()
    }

    /**
     * openNextScreen and showDefaultScreen lead to the same place, the fines preload activity.
     */
    override fun openNextScreen() {
        openFinesPreload()
    }

    /**
     * isOpenPreloadScreen is the inverse of withTransfer: false asks AddingActivity to open the
     * preload screen, and true does not.
     */
    override fun openOrganization(withTransfer: Boolean, transportId: Long?) {
        startActivity(
            AddingActivity.newIntent(
                requireContext(),
                DocumentType2.ORGANIZATION,
                isRegistration = true,
                isOpenPreloadScreen = !withTransfer,
                transportId = transportId
            )
        )
        activity?.finish()
    }

    override fun showDlInput(withTransfer: Boolean, transportId: Long?) {
        // Starts the same organization adding screen as openOrganization, with the same arguments.
        openOrganization(withTransfer, transportId)
    }

    override fun showFeatureUrl(url: String) {
        // Unlike the other exits, this keeps the host activity and adds no back stack entry. The
        // host must contain R.id.flContainer, and a null activity skips the change.
        activity?.supportFragmentManager?.commit {
            replace(R.id.flContainer, WebViewAfterRegistrationFragment.newInstance(url))
        }
    }

    override fun showFeatureRegistration() {
        // Only the is_from_registration flag is passed; unlike openNext, no item id is set.
        startActivity(
            MainActivity.createIntent(
                requireContext(),
                "tag_fines",
                bundleOf("is_from_registration" to true)
            )
        )
        activity?.finish()
    }

    override fun showDefaultScreen() {
        openFinesPreload()
    }

    override fun close() {
        activity?.finish()
    }

    /**
     * Finishing after the start stops back from returning to the licence input.
     */
    private fun openFinesPreload() {
        startActivity(FinesPreloadActivity.createIntent(requireContext()))
        activity?.finish()
    }

    /**
     * The screenAnalyticId default is the deeplink event; registration callers such as
     * AddStsFragment pass their own event string.
     */
    companion object Factory {

        /**
         * Keys are the ones AddDlPresenter.readArguments reads; a null transport id stays in the
         * bundle as null and is read back as "no id".
         */
        fun createArguments(
            type: RegistrationActivity.Mode,
            @StringRes screenAnalyticId: Int = R.string.event_add_dl_screen_from_deeplink,
            isNeedToOpenOrganization: Boolean = false,
            isAfterCar: Boolean = false,
            transportId: Long? = null,
            isRegistrationFlow: Boolean = false
        ) = bundleOf(
            "argument_type" to type.value,
            "argument_from" to screenAnalyticId,
            "argument_is_need_to_open_organization" to isNeedToOpenOrganization,
            "argument_is_after_car" to isAfterCar,
            "argument_transport_id" to transportId,
            "argument_is_registration_flow" to isRegistrationFlow
        )

        /**
         * Builds the same bundle as createArguments, for hosts that add the fragment themselves
         * instead of using navigation.
         */
        fun newInstance(
            type: RegistrationActivity.Mode,
            @StringRes screenAnalyticId: Int = R.string.event_add_dl_screen_from_deeplink,
            isNeedToOpenOrganization: Boolean = false,
            isAfterCar: Boolean = false,
            transportId: Long? = null,
            isRegistrationFlow: Boolean = false
        ) = AddDlFragment().apply {
            arguments = createArguments(
                type,
                screenAnalyticId,
                isNeedToOpenOrganization,
                isAfterCar,
                transportId,
                isRegistrationFlow
            )
        }
    }
}
