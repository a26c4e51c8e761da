/*
 * Entry screen for external links and notification taps. It shows a spinner and hands the incoming
 * intent to the presenter. When the presenter returns target intents, it launches them as one back
 * stack and finishes. Intents whose link host matches the one filtered by skipAppsFlyerLink are
 * ignored, both on creation and in onNewIntent. Errors open a sheet whose retry sends the current
 * intent again, and the companion builds the link and notification intents this screen accepts.
 */
package ru.syredex.android.deeplink

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.util.Log
import androidx.core.app.TaskStackBuilder
import app.error.ErrorBottomSheetDialog
import moxy.MvpAppCompatActivity
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.common.notification.NotificationProcessor
import ru.syredex.android.common.ui.widget.RotateLoading
import ru.syredex.android.main.MainActivity
import ru.syredex.android.support.SupportDialogFragment
import ru.rostaxes.android.R
import app.inject.logMessage
import views.DeepLinkView

class DeepLinkActivity : MvpAppCompatActivity(R.layout.activity_deeplink), DeepLinkView {

    private val presenter by moxyPresenter { App.get().deepLinkPresenter() }

    override fun showIntents(intents: List<Intent>) {
        // The parent chain declared for MainActivity goes first, then every resolved intent in
        // list order, so the last intent ends up on top and Back leads through the parents.
        TaskStackBuilder.create(this)
            .addParentStack(MainActivity::class.java)
            .apply { intents.forEach { addNextIntent(it) } }
            .startActivities()
    }

    override fun closeScreen() {
        finish()
    }


    override fun showError(errorMessage: String) {
        ErrorBottomSheetDialog(
            context = this,
            errorMessage = errorMessage
        ) { action, extraData ->
            when (action) {
                // This reads the activity's current intent, which onNewIntent replaces, so a retry
                // handles the latest link rather than the first one.
                ErrorBottomSheetDialog.SecondActionType.RETRY -> presenter.handleIntent(intent)
                ErrorBottomSheetDialog.SecondActionType.SUPPORT -> presenter.showSupportDialog(
                    extraData
                )
                else -> Unit
            }
        }.show()
    }


    override fun showSupportDialog(text: String) {
        SupportDialogFragment.newInstance(
            text = text,
        ).show(supportFragmentManager, "SendEmailDialogFragment")
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (skipAppsFlyerLink(intent).not()){
            // A non-null state means the activity was recreated, and the intent was already handed
            // to the presenter the first time.
            if (savedInstanceState == null) {
                presenter.handleIntent(intent)
            }
        }
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)

        // Replacing the stored intent keeps the retry in showError working on this new intent
        // instead of the one that first started the screen.
        setIntent(intent)

        if (skipAppsFlyerLink(intent).not()) {
            presenter.handleIntent(intent)
        }
    }

    override fun onStart() {
        super.onStart()

        findViewById<RotateLoading>(R.id.pbLoading).start()
    }

    // AppsFlyer links are handled by the AppsFlyer SDK, not by this screen.
    private fun skipAppsFlyerLink(intent: Intent): Boolean {
        return if (intent.data?.host == "applinks.example") {
            logMessage(Log.DEBUG, "Ignoring AppsFlyer deeplink: ${intent.data}")
            true
        } else {
            false
        }
    }

    companion object {
        /**
         * Both builders add NEW_TASK, so they can be started from a non-activity context, and
         * CLEAR_TOP, which removes activities above an existing instance of this screen.
         */
        fun createDeeplinkIntent(
            context: Context,
            deeplink: String
        ) = Intent(context, DeepLinkActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            data = Uri.parse(deeplink)
            addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_NEW_TASK
            )
        }

        fun createNotificationIntent(
            context: Context,
            notificationData: NotificationProcessor.NotificationData
        ) = Intent(context, DeepLinkActivity::class.java).apply {
            action = Intent.ACTION_VIEW
            putExtra("EXTRA_NOTIFICATION_DATA", notificationData)
            addFlags(
                Intent.FLAG_ACTIVITY_CLEAR_TOP
                        or Intent.FLAG_ACTIVITY_NEW_TASK
            )
        }
    }
}
