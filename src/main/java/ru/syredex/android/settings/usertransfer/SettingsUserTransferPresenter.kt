/*
 * Runs the user transfer settings screen. On attach it loads the user, builds a transfer code from
 * the user id and the device id, and shows the switch state saved in preferences with either the
 * code or a hidden-code text. Toggling the switch saves it and refreshes the view. An analytics
 * event records whether the screen was opened from settings, read from the arguments.
 */
package ru.syredex.android.settings.usertransfer

import app.analytics.AnalyticsTracker
import android.content.Context
import android.os.Bundle
import android.provider.Settings
import app.review.AppPreferences
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R
import profile.transport.data.UserDataUseCase
import usertransfer.SettingsUserTransferView

class SettingsUserTransferPresenter(
    private val context: Context,
    private val getUserUseCase: UserDataUseCase,
    private val preferencesManager: AppPreferences,
    private val analyticsManager: AnalyticsTracker
) : BasePresenter<SettingsUserTransferView>() {
    /**
     * Must be set through setArguments before attachView, since trackScreenOpened reads it there
     * and an unset lateinit property throws.
     */
    private lateinit var arguments: Bundle
    /**
     * Stays null until the user load succeeds, so an enabled state shown before then carries a
     * null code.
     */
    private var transferCode: String? = null

    override fun attachView(view: SettingsUserTransferView) {
        super.attachView(view)
        launchSingle(
            getUserUseCase
        ) {
            loadingEnabled(false)
            errorEnabled(false)
            onSuccess(false) {
                // The code is the user id followed by the last two characters of ANDROID_ID
                transferCode = it.id.toString() + (Settings.Secure.getString(
                    context.contentResolver,
                    Settings.Secure.ANDROID_ID
                ) ?: "").takeLast(2)
                // This key holds the same switch state that setTransferEnabled writes.
                preferencesManager.getBoolean("sp_key_is_user_transfer_enable")
                    .let {
                        viewState.showTransferState(
                            it,
                            transferCodeText(it)
                        )
                    }
            }
        }
        trackScreenOpened()
    }

    fun setTransferEnabled(isEnabled: Boolean) {
        preferencesManager.putBoolean("sp_key_is_user_transfer_enable", isEnabled)
        viewState.showTransferState(isEnabled, transferCodeText(isEnabled))
    }

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }

    /**
     * When enabled it shows the code; when disabled it shows a placeholder string, so the code is
     * not visible.
     */
    private fun transferCodeText(isChecked: Boolean): String? =
        if (isChecked) transferCode else context.getString(R.string.settings_user_transfer_hide_code)

    private fun trackScreenOpened() {
        val isFromSettings =
            arguments.getBoolean("argument_is_from_settings", false)

        analyticsManager.sendEvent(
            R.string.event_settings_user_transfer_screen,
            mapOf(
                context.getString(R.string.event_settings_user_transfer_param) to isFromSettings
            )
        )
    }

    companion object
}
