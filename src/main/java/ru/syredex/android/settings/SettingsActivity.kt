/*
 * Hosts the settings screen in a single fragment container. On first creation it copies three
 * boolean intent extras into a SettingsFragment and adds that fragment to the back stack. On every
 * creation it hands any intent extras to the app component's notification-open handling and
 * analytics. createIntent builds those extras, so its keys must match the ones read in onCreate.
 */
package ru.syredex.android.settings

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.inject.trackNotificationSource
import app.inject.handleNotificationOpen
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

class SettingsActivity : AppCompatActivity(R.layout.layout_fragment_container) {

    /**
     * The first fragment is added to the back stack, so one back press pops it and leaves the
     * container empty; finishing then keeps the user from seeing a blank activity.
     */
    override fun onBackPressed() {
        super.onBackPressed()
        if (supportFragmentManager.fragments.isEmpty()) {
            finish()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        handleExtras()
        // After recreation the fragment manager restores the fragment itself, so replacing it
        // again here would add a second copy.
        if (savedInstanceState == null) {
            // Both a missing key and a missing extras bundle give false.
            val isNotificationSettingsOpened =
                intent.extras?.getBoolean("extra_is_open_notification_settings") ?: false
            val isPushDetailsOpened =
                intent.extras?.getBoolean("extra_is_open_push_details") ?: false
            val isAskForNotificationsPermissionFromDebt =
                intent.extras?.getBoolean("extra_is_ask_for_notifications_permission") ?: false
            supportFragmentManager.beginTransaction().run {
                replace(
                    R.id.flContainer,
                    SettingsFragment.newInstance(
                        isNotificationSettingsOpened,
                        isPushDetailsOpened,
                        isAskForNotificationsPermissionFromDebt
                    )
                )
                addToBackStack(null)
                commit()
            }
        }
    }

    private fun handleExtras() {
        intent.extras?.let {
            App.appComponent.run {
                it.handleNotificationOpen(notificationModel, notificationHelper)
                trackNotificationSource(it, analyticsTracker)
            }
        }
    }

    companion object IntentFactory {

        fun createIntent(
            context: Context,
            additionalData: Bundle,
            isNotificationSettingsOpened: Boolean,
            isPushDetailsOpened: Boolean,
            isAskForNotificationsPermissionFromDebt: Boolean
        ): Intent =
            Intent(context, SettingsActivity::class.java).apply {
                putExtra("extra_additional_data", additionalData)
                putExtra("extra_is_open_notification_settings", isNotificationSettingsOpened)
                putExtra("extra_is_open_push_details", isPushDetailsOpened)
                putExtra("extra_is_ask_for_notifications_permission", isAskForNotificationsPermissionFromDebt)
            }
    }
}
