/*
 * Shows the settings menu with three entries, and each entry replaces the activity's container
 * with its own sub-screen. All three go through one shared transaction helper that animates the
 * change and pushes it onto the back stack. The fragment's three boolean arguments come from
 * newInstance. When the notification flag is set, the notification settings screen opens as soon
 * as the view is ready, and the other two flags are passed on to it. The user transfer and auto
 * payment entries stay hidden unless the flavor flags or the feature store allow them.
 */
package ru.syredex.android.settings

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import app.base.fragment.BaseBindingFragment
import app.notification.contacts.SettingsNotificationFragment
import app.ui.binding.SettingsBinding
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R
import settings.autopayment.view.SettingsAutoPaymentFragment
import usertransfer.SettingsUserTransferFragment

class SettingsFragment : BaseBindingFragment<SettingsBinding>() {

    private fun restoreArguments() {
        if (arguments?.getBoolean("argument_is_open_notification_settings") == true) {
            val isPushDetailsOpened = arguments?.getBoolean("argument_is_open_push_details") ?: false
            val isAskForNotificationsPermissionFromDebt =
                arguments?.getBoolean("argument_is_ask_for_notifications_permission") ?: false
            replaceFragment(
                SettingsNotificationFragment.newInstance(
                    isPushDetailsOpened,
                    isAskForNotificationsPermissionFromDebt
                )
            )
            // Clearing the flag in the arguments makes later calls skip this branch, so coming
            // back to this screen does not open notification settings again.
            arguments?.putBoolean("argument_is_open_notification_settings", false)
        }
    }

    override fun onViewReady() = restoreArguments()

    override fun View.onViewBound() {
        findViewById<Toolbar>(R.id.app_toolbar).apply {
            title = getString(R.string.settings_title)
            setNavigationOnClickListener(::handleBackClick)
        }
        binding.notificationContainer.setOnClickListener(::handleFirstItemClick)
        binding.userTransferContainer.apply {
            setOnClickListener(::handleSecondItemClick)
            App.appComponent.flavorProvider.run {
                // The entry is shown when at least one of the five flavor flags is on; for
                // example, with only parking enabled it is still visible.
                this@apply.isVisible =
                    isFinesEnabled || isTaxesEnabled || isGibddEnabled || isParkingEnabled || isAutoPaymentEnabled
            }
        }
        binding.autoPaymentsContainer.apply {
            setOnClickListener(::handleThirdItemClick)
            // Shown only while feature toggle 183 is enabled
            isVisible = App.appComponent.featureStore.isEnabled(183)
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SettingsBinding =
        SettingsBinding.inflate(inflater, container, false)

    /**
     * The elvis operator returns Unit when the fragment has no activity, so the click does
     * nothing.
     */
    private fun handleBackClick(view: View) = activity?.onBackPressed() ?: Unit

    private fun handleFirstItemClick(view: View) =
        replaceFragment(SettingsNotificationFragment())

    private fun handleSecondItemClick(view: View) =
        replaceFragment(SettingsUserTransferFragment.newInstance(true))

    private fun handleThirdItemClick(view: View) = replaceFragment(SettingsAutoPaymentFragment())

    /**
     * This uses the activity's fragment manager and its flContainer, so the new screen replaces
     * this fragment rather than nesting inside it. If the fragment has no activity, the call does
     * nothing.
     */
    private fun replaceFragment(fragment: Fragment) {
        activity?.supportFragmentManager?.run {
            beginTransaction().run {
                // The order is enter, exit, pop enter, pop exit: forward moves slide in from the
                // right, and back presses slide the other way.
                setCustomAnimations(
                    R.anim.slide_in_right,
                    R.anim.slide_out_left,
                    R.anim.slide_in_left,
                    R.anim.slide_out_right
                )
                replace(R.id.flContainer, fragment)
                addToBackStack(null)
                commit()
            }
        }
    }

    companion object Factory {

        fun newInstance(
            isNotificationSettingsOpened: Boolean,
            isPushDetailsOpened: Boolean,
            isAskForNotificationsPermissionFromDebt: Boolean
        ): SettingsFragment = SettingsFragment().apply {
            arguments = bundleOf(
                "argument_is_open_notification_settings" to isNotificationSettingsOpened,
                "argument_is_open_push_details" to isPushDetailsOpened,
                "argument_is_ask_for_notifications_permission" to isAskForNotificationsPermissionFromDebt
            )
        }
    }
}
