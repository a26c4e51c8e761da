/*
 * Hosts the app's single fragment container and acts as the Moxy view for MainActivityPresenter,
 * which is built from the DI component with the launch intent's extras. Launch extras drive
 * start-up work: a token-sending job unless the launch came from the splash screen, and an
 * optional web link opened in a browser tab. The presenter decides which root fragment to show and
 * pushes in-app update commands. The activity launches the update flow with UPDATE_REQUEST_CODE
 * and reports its result back through onActivityResult. The Launcher companion builds the intents
 * and bundles that carry these extras.
 */
package ru.syredex.android.main

import android.content.Context
import android.content.Intent
import android.content.IntentSender
import android.os.Bundle
import androidx.fragment.app.commit
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.material.snackbar.Snackbar
import com.google.android.play.core.appupdate.AppUpdateInfo
import com.google.android.play.core.appupdate.AppUpdateManager
import com.google.firebase.crashlytics.FirebaseCrashlytics
import app.main.AppUpdateView
import moxy.MvpAppCompatActivity
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.common.notification.SendTokenWorker
import ru.rostaxes.android.R
import app.mvp.view.ShowcaseFragment
import app.inject.ignore
import app.inject.openUrlInBrowserTab
import java.util.Locale

class MainActivity : MvpAppCompatActivity(R.layout.activity_main), AppUpdateView {

    /**
     * Moxy keeps this presenter across configuration changes, so the factory and setArguments run
     * only when a new presenter is created; a missing extras bundle becomes Bundle.EMPTY.
     */
    private val presenter: MainActivityPresenter by moxyPresenter {
        App.component()
            .mainActivityPresenter()
            .apply { setArguments(intent.extras ?: Bundle.EMPTY) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A non-null state means the activity is being recreated, so the one-shot extras are
        // removed first; because the web-link check below reads the same intent, a rotation does
        // not reopen the link.
        if (savedInstanceState != null) {
            clearDeeplinkExtras()
        }
        // Missing extras or a missing flag read as false, so any launch not marked as coming from
        // the splash enqueues the worker, including createIntent with default arguments.
        if (!(intent.extras?.getBoolean(EXTRA_FROM_SPLASH) ?: false)) {
            SendTokenWorker.enqueue(this)
        }
        intent?.extras?.getString(EXTRA_WEB_LINK)?.let {
            openUrlInBrowserTab(this, it)
        }
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, not just the first, so update state is observed again after
        // returning from the update flow or from the background.
        presenter.resumeUpdateCheck()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only the update flow's result is forwarded; the Play services dialog's request code is
        // not handled here.
        if (requestCode == UPDATE_REQUEST_CODE) {
            presenter.onUpdateResult(resultCode)
        }
    }

    override fun startAppUpdate(
        appUpdateManager: AppUpdateManager,
        appUpdateInfo: AppUpdateInfo,
        updateType: Int
    ) {
        // The helper supplies the manager, info and type; the flow's outcome arrives later in
        // onActivityResult under UPDATE_REQUEST_CODE.
        try {
            appUpdateManager.startUpdateFlowForResult(
                /* appUpdateInfo = */ appUpdateInfo,
                /* updateType = */ updateType,
                /* activity = */ this,
                /* requestCode = */ UPDATE_REQUEST_CODE
            )
        } catch (exception: IntentSender.SendIntentException) {
            // A failed launch is recorded in Crashlytics and otherwise dropped, so the presenter
            // gets no result for this attempt.
            exception.ignore()
            FirebaseCrashlytics.getInstance().recordException(exception)
        }
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // Forwards the permission result to every top-level fragment currently attached, leaving
        // each fragment to check the request code itself.
        supportFragmentManager.fragments.forEach { fragment ->
            fragment.onRequestPermissionsResult(requestCode, permissions, grantResults)
        }
    }

    override fun checkGoogleServices() {
        val googleApiAvailability = GoogleApiAvailability.getInstance()
        val playServicesStatus = googleApiAvailability.isGooglePlayServicesAvailable(this)
        // If Play services are missing or outdated but the user can fix it, a dialog is shown;
        // errors the user cannot resolve are skipped without any message.
        if (playServicesStatus != ConnectionResult.SUCCESS) {
            if (googleApiAvailability.isUserResolvableError(playServicesStatus)) {
                googleApiAvailability.getErrorDialog(
                    this, playServicesStatus, INSTALL_PLAY_SERVICES_REQUEST_CODE
                )?.show()
            }
        }
    }

    override fun exitApp() {
        // Finishes this activity and every activity below it in the task that shares its affinity.
        finishAffinity()
    }

    override fun initMainFragment() {
        // Reordering is allowed for the transaction, and the fragment receives the activity's
        // current extras as its arguments.
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            replace(R.id.flContainer, MainFragment::class.java, intent.extras)
        }
    }

    override fun initShowcaseFragment() {
        // Uses the same container as initMainFragment, so replace leaves only one of the two root
        // fragments in it.
        supportFragmentManager.commit {
            setReorderingAllowed(true)
            replace(R.id.flContainer, ShowcaseFragment::class.java, intent.extras)
        }
    }

    override fun completeAppUpdate() {
        // The snackbar stays until dismissed or acted on; its uppercased reload action asks the
        // presenter to complete the downloaded update.
        Snackbar.make(
            findViewById(R.id.flContainer),
            R.string.app_update_downloaded_complete, Snackbar.LENGTH_INDEFINITE
        ).also { snackbar ->
            snackbar.setAction(
                getString(R.string.app_update_reload).uppercase(Locale.getDefault())
            ) { presenter.completeUpdate() }
        }.show()
    }

    /**
     * Called only on recreation; removes the deeplink document number and web link so they are not
     * acted on a second time.
     */
    private fun clearDeeplinkExtras() {
        intent?.removeExtra(EXTRA_DEEPLINK_DOC_NUMBER)
        intent?.removeExtra(EXTRA_WEB_LINK)
    }

    companion object Launcher {

        /**
         * Request code handed to the Play services error dialog.
         */
        private const val INSTALL_PLAY_SERVICES_REQUEST_CODE: Int = 100
        private const val UPDATE_REQUEST_CODE = 123

        /**
         * Public key written by createArguments; the other keys are private to this class.
         */
        const val EXTRA_TAG: String = "extra_tag"
        private const val EXTRA_DEEPLINK_DOC_NUMBER: String = "extra_deeplink_doc_number"
        private const val EXTRA_WEB_LINK: String = "extra_web_link"
        private const val EXTRA_FROM_SPLASH: String = "extra_from_splash"

        fun createArguments(
            tag: String? = null,
            arguments: Bundle = Bundle(),
            fromSplash: Boolean = false,
            webLink: String? = null
        ): Bundle {
            // Writes into and returns the caller's bundle rather than a copy, so other keys
            // already in it are kept while these three are overwritten; a null tag or link is
            // stored as a null value that still replaces an earlier one.
            arguments.putString(EXTRA_TAG, tag)
            arguments.putBoolean(EXTRA_FROM_SPLASH, fromSplash)
            arguments.putString(EXTRA_WEB_LINK, webLink)
            return arguments
        }

        fun createIntent(
            context: Context,
            tag: String? = null,
            arguments: Bundle = Bundle(),
            fromSplash: Boolean = false,
            webLink: String? = null
        ): Intent {
            // Example: createIntent(ctx, tag = "x") yields extras with tag "x", from-splash false
            // and a null web link, so onCreate enqueues the token worker and opens no link.
            return Intent(context, MainActivity::class.java).apply {
                putExtras(
                    createArguments(
                        tag = tag,
                        arguments = arguments,
                        fromSplash = fromSplash,
                        webLink = webLink
                    )
                )
                // If a MainActivity already exists in the task, the activities above it are
                // cleared when this intent is delivered.
                addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            }
        }

    }

}
