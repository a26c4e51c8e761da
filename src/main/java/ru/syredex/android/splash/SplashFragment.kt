/*
 * Acts as the Moxy view for the splash presenter: the presenter decides what comes next and calls
 * these methods, which turn each decision into navigation, a dialog or background work. Moving on
 * to the main or registration activity also finishes the host activity, so back navigation does
 * not return to the splash. The notification-permission path loops back to the presenter. On
 * Android 13+ with notifications disabled it asks for the permission, and the result handler calls
 * onRetry whether or not it was granted. When no request is needed, onRetry is called directly.
 * Error-dialog actions reach the presenter through a small function-object wrapper.
 */
package ru.syredex.android.splash

import android.Manifest.permission.POST_NOTIFICATIONS
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.activity.result.contract.ActivityResultContracts.RequestPermission
import androidx.navigation.fragment.findNavController
import app.base.fragment.BaseFragment
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.common.notification.NotificationHelper
import ru.syredex.android.common.notification.SendTokenWorker
import app.error.ErrorBottomSheetDialog
import ru.syredex.android.main.MainActivity
import ru.syredex.android.registration.RegistrationActivity
import ru.syredex.android.registration.before.WebViewBeforeRegistrationFragment
import ru.syredex.android.registration.welcome.WelcomeFragment
import ru.syredex.android.splash.after.WebViewAfterSplashFragment
import ru.syredex.android.support.SupportDialogFragment
import ru.rostaxes.android.R

class SplashFragment : BaseFragment(R.layout.fragment_splash), SplashView {

    /**
     * The presenter comes from the app's DI container through moxyPresenter, so Moxy, not this
     * fragment instance, owns its lifetime.
     */
    private val presenter by moxyPresenter { App.di.splashPresenter() }

    /**
     * The launcher is created at construction because activity-result launchers must be registered
     * before the fragment is started. The callback receives whether the permission was granted.
     */
    private val permissionLauncher = registerForActivityResult(RequestPermission()) {
        onPermissionResult(it)
    }

    override fun enqueueTokenUpload() {
        SendTokenWorker.enqueue(requireContext())
    }

    override fun openSystemSettings() {
        startActivity(Intent(Settings.ACTION_SETTINGS))
    }

    override fun showWelcome(type: WelcomeFragment.WelcomeType) {
        findNavController()
            .navigate(R.id.action_splashFragment_to_welcomeFragment, WelcomeFragment.createArguments(type))
    }

    override fun showWebViewAfterSplashScreen(url: String) {
        findNavController()
            .navigate(
                R.id.action_splashFragment_to_webViewAfterSplashFragment,
                WebViewAfterSplashFragment.createArguments(url)
            )
    }

    override fun showErrorDialog(errorMessage: String, secondActionTextRes: Int, secondActionType: ErrorBottomSheetDialog.SecondActionType) {
        // The handler holds the presenter, so whichever second action the user picks is forwarded
        // to onErrorAction together with the dialog's optional bundle.
        ErrorBottomSheetDialog(requireContext(), errorMessage, secondActionTextRes, secondActionType, ItemClickHandler(presenter)).show()
    }

    override fun showStart() {
        findNavController().navigate(R.id.action_splashFragment_to_mainActivity, MainActivity.createArguments(fromSplash = true))
        activity?.finish()
    }

    override fun requestNotificationPermission() {
        // Android 13+ needs the runtime notification permission before loading
        if (Build.VERSION.SDK_INT >= 33) {
            // If notifications are already enabled, no request is made and control falls through
            // to the immediate retry below.
            if (!NotificationHelper.areNotificationsEnabled(requireContext())) {
                permissionLauncher.launch(POST_NOTIFICATIONS)
                return
            }
        }
        presenter.onRetry()
    }

    override fun showSupportDialog(text: String) {
        SupportDialogFragment.newInstance(text)
            .show(
                parentFragmentManager, "SendEmailDialogFragment"
            )
    }

    override fun showLink(url: String) {
        findNavController()
            .navigate(
                R.id.action_splashFragment_to_webViewBeforeRegistrationFragment,
                WebViewBeforeRegistrationFragment.createArguments(url)
            )
    }

    override fun openRegistration(carId: Long?, vehicleNumber: String?, vehicleRegion: String?) {
        findNavController()
            .navigate(
                R.id.action_splashFragment_to_registrationActivity,
                RegistrationActivity.packArgs(carId = carId, vehicleNumber = vehicleNumber, vehicleRegion = vehicleRegion)
            )
        activity?.finish()
    }

    private class ItemClickHandler(
        private val presenter: SplashPresenter
    ) : (ErrorBottomSheetDialog.SecondActionType, Bundle?) -> Unit {
        override fun invoke(type: ErrorBottomSheetDialog.SecondActionType, args: Bundle?) =
            onItemClick(type, args)

        private fun onItemClick(type: ErrorBottomSheetDialog.SecondActionType, args: Bundle?) {
            presenter.onErrorAction(type, args)
        }
    }

    /**
     * The grant result is ignored, so loading resumes either way and refusing notifications does
     * not stop the splash flow.
     */
    private fun onPermissionResult(isGranted: Boolean) {
        presenter.onRetry()
    }
}
