/*
 * Shows a dialog that leads the user to enable notifications for the app. On Android 13 and later
 * it asks for the POST_NOTIFICATIONS permission through an activity-result launcher. Earlier
 * versions, and a denied request, send the user to the system notification settings screen. The
 * outcome of the permission request is published as a fragment result on the hosting activity's
 * fragment manager, and the dialog then closes. The creator can make the request start on its own
 * as soon as the view is built, through a boolean argument.
 */
package notifications

import android.Manifest
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.error.BaseThemedDialogFragment
import ru.syredex.android.common.notification.NotificationHelper
import ru.rostaxes.android.R

class NotificationSettingsDialog : BaseThemedDialogFragment() {

    /**
     * The launcher is registered in a property initializer because registerForActivityResult must
     * be called before the fragment is created; registering it later, for example from a click
     * handler, throws.
     */
    private val permissionLauncher = registerForActivityResult(ActivityResultContracts.RequestPermission()) { granted: Boolean ->
        onPermissionResult(granted)
    }

    /**
     * Runs the automatic request at most once: the flag is reset to false in the retained
     * arguments bundle, so recreating the view does not ask again. Missing arguments or a false
     * flag do nothing.
     */
    private fun consumeNotificationPermissionArgument() {
        if (arguments?.getBoolean(ARGUMENT_IS_ASK_FOR_NOTIFICATIONS_PERMISSION) == true) {
            requestNotificationPermission()
            arguments?.putBoolean(ARGUMENT_IS_ASK_FOR_NOTIFICATIONS_PERMISSION, false)
        }
    }

    /**
     * The toolbar's back arrow and the skip button both only dismiss; only btnOpenSettings starts
     * the permission flow.
     */
    private fun setupViews(view: View) {
        with(view) {
            val toolbar = findViewById<Toolbar>(R.id.app_toolbar)
            toolbar.setTitle(R.string.settings_notification_title)
            toolbar.setNavigationOnClickListener { dismiss() }
            findViewById<View>(R.id.btnOpenSettings).setOnClickListener { requestNotificationPermission() }
            findViewById<View>(R.id.btnSkip).setOnClickListener { dismiss() }
        }
        consumeNotificationPermissionArgument()
    }

    /**
     * Each branch sets an action and package extra for the app's notification settings page; below
     * API 26 the Settings constants are unavailable, so literal keys are used, and the oldest
     * branch also passes the app uid. If the fragment is detached, context is null and null extras
     * are put.
     */
    private fun openAppNotificationSettings() {
        val intent = Intent()
        when {
            Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                intent.action = Settings.ACTION_APP_NOTIFICATION_SETTINGS
                intent.putExtra(Settings.EXTRA_APP_PACKAGE, context?.packageName)
            }

            Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1 -> {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", context?.packageName)
            }

            else -> {
                intent.action = "android.settings.APP_NOTIFICATION_SETTINGS"
                intent.putExtra("app_package", context?.packageName)
                intent.putExtra("app_uid", context?.applicationInfo?.uid)
            }
        }
        // The dialog is dismissed right after the settings screen is launched, so returning from
        // settings does not show it again.
        startActivity(intent)
        dismiss()
    }

    /**
     * The result reaches any listener registered for this request key on the activity's fragment
     * manager; with no activity attached, nothing is published. A grant closes the dialog, and a
     * denial falls through to the system settings screen.
     */
    private fun onPermissionResult(granted: Boolean) {
        activity?.supportFragmentManager?.setFragmentResult(
                "update_notifications_permission_request_key",
                bundleOf("update_notifications_permission_extra_key" to granted)
        )
        if (granted) {
            dismiss()
        } else {
            openAppNotificationSettings()
        }
    }

    private fun requestNotificationPermission() {
        // On API 33 and later no request is made when notifications are already enabled, so no
        // result is delivered and the dialog stays open.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (!NotificationHelper.areNotificationsEnabled(requireContext())) {
                permissionLauncher.launch(Manifest.permission.POST_NOTIFICATIONS)
            }
        } else {
            // next steps goes to system settings
            openAppNotificationSettings()
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_settings_notification, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupViews(view)
    }

    companion object {

        const val ARGUMENT_IS_ASK_FOR_NOTIFICATIONS_PERMISSION =
                "argument_is_ask_for_notifications_permission"

        /**
         * Pass true to start the permission request as soon as the dialog's view is created.
         */
        fun newInstance(isAskForNotificationsPermission: Boolean) =
                NotificationSettingsDialog().apply {
                    arguments = bundleOf(
                            ARGUMENT_IS_ASK_FOR_NOTIFICATIONS_PERMISSION to
                                    isAskForNotificationsPermission
                    )
                }

    }

}
