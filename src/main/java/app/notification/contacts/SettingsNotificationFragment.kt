/*
 * Shows the notification contact settings screen and forwards user actions to a moxy presenter,
 * which drives the screen back through the NotificationView methods. Tapping the email or phone
 * field asks the presenter to load the current value, and the presenter opens an input dialog
 * through showEmailDialog or showPhoneDialog. Save sends the typed text to the presenter, which
 * then closes the dialog with hideDialog or puts a message under the input with showDialogError. A
 * banner about disabled notifications is driven by a fragment result. The screen can also open the
 * notification settings dialog once, based on its arguments.
 */
package app.notification.contacts

import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.base.fragment.BaseBindingFragment
import app.base2.LoadingDialog
import app.inject.EditTextChangeWatcher
import app.inject.applyInputMask
import app.inject.getErrorMessage
import app.inject.getInputText
import app.inject.setTextWithoutHintAnimation
import app.inject.showKeyboard
import app.inject.showToastMessage
import app.ui.binding.SettingsNotificationBinding
import com.google.android.material.textfield.TextInputLayout
import moxy.ktx.moxyPresenter
import notifications.NotificationSettingsDialog
import ru.syredex.android.common.app.App
import ru.syredex.android.common.notification.NotificationHelper
import ru.syredex.android.settings.notification.SettingsNotificationPresenter
import ru.rostaxes.android.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

class SettingsNotificationFragment : BaseBindingFragment<SettingsNotificationBinding>(),
    NotificationView {

    /**
     * Built lazily by moxy from the app component.
     */
    private val presenter: SettingsNotificationPresenter by moxyPresenter { App.appComponent().getSettingsNotificationPresenter() }
    /**
     * Both refer to the most recently opened contact dialog and are replaced on each call to
     * showContactDialog. The save handler and showDialogError read them.
     */
    private var dialogInputLayout: TextInputLayout? = null
    private var dialog: AlertDialog? = null

    override fun View.onViewBound() {
        val toolbar = findViewById<Toolbar>(R.id.app_toolbar).apply {
            title = getString(R.string.settings_item_notification)
            setNavigationOnClickListener { activity?.onBackPressed() }
        }

        // Tapping the field never edits it in place. The dialog opens only when the presenter
        // calls back showEmailDialog or showPhoneDialog.
        binding.emailLayout.editText?.setOnClickListener { presenter.loadUser() }
        binding.phoneLayout.editText?.setOnClickListener { presenter.loadPhone() }
        binding.notificationText.setOnClickListener { presenter.openNotificationSettings() }

        // Listens on the activity's fragment manager with this fragment as lifecycle owner. The
        // permission result must therefore be set on the activity's manager, not on
        // childFragmentManager.
        registerPermissionResultListener()
    }

    override fun onViewReady() {
        showPushDetailsIfNeeded()
    }

    override fun createBinding(layoutInflater: LayoutInflater, container: ViewGroup?): SettingsNotificationBinding {
        return SettingsNotificationBinding.inflate(layoutInflater, container, false)
    }

    override fun fillEmail(email: String) {
        binding.emailLayout.setTextWithoutHintAnimation(email)
    }

    override fun fillPhone(phone: String) {
        binding.phoneLayout.setTextWithoutHintAnimation(phone)
    }

    override fun setVisibleNotification(isVisible: Boolean) {
        binding.notificationContainer.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun showError(payload: Bundle) {
        context?.apply { showToastMessage(payload.getErrorMessage(this)) }
    }

    override fun showContent() {
        // With no fragmentManager, as when detached, the loading dialog is neither shown nor
        // dismissed.
        fragmentManager?.let { LoadingDialog.dismiss(it) }
    }

    override fun showLoading() {
        fragmentManager?.let { LoadingDialog.show(it) }
    }

    override fun showPhoneDialog(value: String?) {
        showContactDialog(false, value)
    }

    override fun showEmailDialog(value: String?) {
        showContactDialog(true, value)
    }

    override fun hideDialog() {
        dialog?.dismiss()
    }

    override fun hideKeyboard() {
        activity?.currentFocus?.let {
            // The nullable cast yields null instead of throwing when context is null. With no
            // focused view, nothing is hidden.
            val inputManager = context?.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            inputManager?.hideSoftInputFromWindow(it.windowToken, 0)
        }
    }

    override fun openNotificationSetting() {
        NotificationSettingsDialog().show(childFragmentManager, null)
    }

    override fun showDialogError(message: String?) {
        // A message that arrives while no dialog is showing is dropped.
        if (dialog != null && dialog!!.isShowing) {
            dialogInputLayout?.error = message
        }
    }

    private fun showContactDialog(isEmail: Boolean, text: String?) {
        // Inflated with no parent because the dialog supplies the container.
        @SuppressLint("InflateParams")
        val dialogView = View.inflate(context, R.layout.dialog_setting_data, null)
        dialogInputLayout = dialogView.findViewById<TextInputLayout>(R.id.tilDialogInput)?.apply {
            // Email gets an email keyboard. Phone gets an input mask instead of an input type.
            if (isEmail)
                editText?.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_VARIATION_EMAIL_ADDRESS
            else
                applyInputMask("+7 ([000]) [000] [00] [00]")
        }
        // A null value opens an empty field.
        dialogInputLayout?.setTextWithoutHintAnimation(text ?: "")
        dialogInputLayout?.editText?.apply {
            // The cursor goes to the end so typing appends to the existing value.
            setSelection(length())
            // Posted so the keyboard is requested after the view is attached. The activity check
            // skips it if the fragment has detached by then.
            post {
                activity?.let {
                    it.showKeyboard(this)
                }
            }
            // Any edit clears the error shown under the input
            EditTextChangeWatcher.addTextChangedListener(this) { _, _, _, _ ->
                presenter.clearError()
            }
        }

        // Any non-null value counts as editing, even an empty one. For example, email with a value
        // picks the edit title, and phone with null picks the add title.
        val titleRes = when {
            text != null && isEmail -> R.string.settings_dialog_email_edit
            isEmail -> R.string.settings_dialog_email_add
            text != null -> R.string.settings_dialog_phone_edit
            else -> R.string.settings_dialog_phone_add
        }

        // Without a context no dialog is shown and dialog becomes null, so later hideDialog and
        // showDialogError calls do nothing.
        dialog = context?.let {
            MaterialAlertDialogBuilder(it)
                .setTitle(titleRes)
                .setView(dialogView)
                .setNegativeButton(R.string.app_cancel, null)
                .setPositiveButton(R.string.app_save, null)
                .show()
                .apply {
                    // The save button is handled here so the dialog stays open until the presenter closes it
                    getButton(DialogInterface.BUTTON_POSITIVE).setOnClickListener {
                        // A missing input layout sends an empty string to the presenter.
                        val result: String = dialogInputLayout?.getInputText() ?: ""
                        if (isEmail)
                            presenter.saveEmail(result)
                        else
                            presenter.savePhone(result)
                    }
                }
        }
    }

    private fun showPushDetailsIfNeeded() {
        // Missing arguments count as false.
        val isOpenPushDetails = arguments?.getBoolean(ARG_KEY_IS_OPEN_PUSH_DETAILS, false) ?: false
        val notificationsEnabled = NotificationHelper.areNotificationsEnabled(requireContext())
        // The settings dialog opens only when requested and notifications are currently disabled.
        if (isOpenPushDetails && !notificationsEnabled) {
            val shouldAskPermission = arguments?.getBoolean(ARG_KEY_IS_ASK_FOR_NOTIFICATIONS_PERMISSION, false) ?: false
            NotificationSettingsDialog.newInstance(shouldAskPermission).show(childFragmentManager, null)
            // Cleared in the arguments, which outlive view recreation, so returning to this screen
            // does not open the dialog again.
            arguments?.putBoolean(ARG_KEY_IS_OPEN_PUSH_DETAILS, false)
        }
    }

    private fun registerPermissionResultListener() {
        activity?.supportFragmentManager?.setFragmentResultListener(
            "update_notifications_permission_request_key", this
        ) { _, bundle ->
            val enabled = bundle.getBoolean("update_notifications_permission_extra_key", true)
            // The banner shows only while notifications are not enabled.
            binding.notificationContainer.visibility = if (!enabled) View.VISIBLE else View.GONE
        }
    }

    companion object {

        private const val ARG_KEY_IS_OPEN_PUSH_DETAILS = "argument_is_open_push_details"
        private const val ARG_KEY_IS_ASK_FOR_NOTIFICATIONS_PERMISSION = "argument_is_ask_for_notifications_permission"

        /**
         * Stores both flags in the arguments. showPushDetailsIfNeeded reads them when the view is
         * ready.
         */
        fun newInstance(isOpenPushDetails: Boolean, shouldAskPermission: Boolean) =
            SettingsNotificationFragment().apply {
                arguments = bundleOf(
                    ARG_KEY_IS_OPEN_PUSH_DETAILS to isOpenPushDetails,
                    ARG_KEY_IS_ASK_FOR_NOTIFICATIONS_PERMISSION to shouldAskPermission,
                )
            }

    }

}
