/*
 * Hosts one document-adding screen, picked from the launch extras, and decides where the user goes
 * once adding ends or is left. onCreate reads the flags from the intent and, on first creation
 * only, places the matching fragment in the container. The presenter gets the same extras as its
 * arguments. Back presses and the ContinueListener callback all lead to openNextScreen, either
 * directly or through the presenter, which may first ask for a web view. The companion object
 * builds the extras bundle, and its keys must match the ones onCreate reads.
 */
package ru.syredex.android.profile.top.adding

import addingview.AddingView
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.fragment.app.commit
import app.model.DocumentType2
import app.inject.getErrorMessage
import app.inject.orDefault
import app.inject.showToastMessage
import listeners.ContinueListener
import app.base2.LoadingDialog
import moxy.MvpAppCompatActivity
import moxy.ktx.moxyPresenter
import organization.AddOrganizationFragment
import app.policy.view.AddPolicyCarFragment
import ru.syredex.android.common.app.App
import ru.syredex.android.main.MainActivity
import ru.syredex.android.registration.RegistrationActivity
import ru.syredex.android.registration.after.WebViewAfterRegistrationFragment
import ru.syredex.android.registration.inner.dl.AddDlFragment
import ru.syredex.android.registration.inner.preload.FinesPreloadActivity
import ru.rostaxes.android.R
import app.sts.ui.AddGrzFragment

class AddingActivity : MvpAppCompatActivity(R.layout.activity_adding), AddingView, ContinueListener {

    /**
     * Set from the extras in onCreate and passed to the presenter on exit, which uses it to decide
     * whether to load the after-registration URL.
     */
    private var isRegistration = false
    private var isOpenPreloadScreen = false

    private var transportId: Long? = null

    /**
     * Moxy runs this factory when it first creates the presenter, so arguments are set here before
     * onFirstViewAttach reads them; Bundle.EMPTY is used when the intent has no extras.
     */
    private val presenter: AddingPresenter by moxyPresenter {
        App.appComponent().addingPresenter().apply {
            arguments = intent?.extras ?: Bundle.EMPTY
        }
    }

    /**
     * The presenter ends this path either in showWebView or in openNextScreen.
     */
    fun handleBackPress() {
        presenter.onExitRequested(isRegistration)
    }

    override fun onContinue() {
        openNextScreen()
    }

    override fun showWebView(url: String) {
        supportFragmentManager.commit {
            replace(R.id.flContainer, WebViewAfterRegistrationFragment.newInstance(url))
        }
    }

    /**
     * The preload screen takes priority: with both flags set, only FinesPreloadActivity starts.
     * With neither set, nothing new starts and the activity just finishes, returning to whatever
     * launched it.
     */
    override fun openNextScreen() {
        if (isOpenPreloadScreen) {
            startActivity(FinesPreloadActivity.createIntent(this))
        } else if (isRegistration) {
            startActivity(MainActivity.createIntent(
                this,
                "tag_fines",
                bundleOf("is_from_registration" to true)
            ))
        }
        // Runs on every branch, so this screen always closes once the next step is chosen.
        finish()
    }

    override fun showConfirmDialog() {
        LoadingDialog.show(supportFragmentManager)
    }

    override fun handlePayload(payload: Bundle) {
        showToastMessage(getErrorMessage(payload, this))
    }

    override fun showInfoDialog() {
        LoadingDialog.dismiss(supportFragmentManager)
    }

    /**
     * Order matters: pushed back-stack entries are popped first. Once none remain, a shown web
     * view counts as finished and moves on, and only otherwise does the presenter decide.
     */
    override fun onBackPressed() {
        if (supportFragmentManager.backStackEntryCount > 0) {
            super.onBackPressed()
        } else if (supportFragmentManager.findFragmentById(R.id.flContainer) is WebViewAfterRegistrationFragment) {
            openNextScreen()
        } else {
            handleBackPress()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Comparing with true treats missing extras or a missing key as false.
        isRegistration = intent.extras?.getBoolean(ARG_IS_REGISTRATION) == true
        isOpenPreloadScreen = intent.extras?.getBoolean(ARG_IS_OPEN_PRELOAD_SCREEN) == true
        // A zero id means no transport was passed
        transportId = intent.extras?.getLong(ARG_TRANSPORT_ID)?.takeIf { it != 0L }
        // On recreation the fragment manager restores the existing fragment, so a new one is
        // placed only on first creation; otherwise the restored fragment and its state would be
        // replaced.
        if (savedInstanceState == null) {
            val type = intent.extras?.getInt(ARG_DOCUMENT_TYPE).orDefault()
            // Each supported type maps to its own adding fragment, and any other value throws
            // IllegalArgumentException, so callers must pass one of these four types.
            val fragment = when (DocumentType2.fromValue(type)) {
                DocumentType2.DL -> {
                    // The from value is a string resource id handed on to AddDlFragment.
                    val from = intent?.extras?.getInt(ARG_FROM) ?: R.string.event_add_dl_screen_from_deeplink
                    AddDlFragment.newInstance(RegistrationActivity.Mode.ADD, from)
                }
                DocumentType2.TRANSPORT -> {
                    // As with transportId, zero is read as no organization.
                    val organizationId = intent.extras?.getLong(ARG_ORGANIZATION_ID)?.takeIf { it != 0L }
                    val isRegistrationFlow = intent.extras?.getBoolean(ARG_IS_REGISTRATION_FLOW) ?: false
                    AddGrzFragment.newInstance(type = RegistrationActivity.Mode.ADD, organizationId = organizationId, isRegistrationFlow = isRegistrationFlow)
                }
                DocumentType2.TRANSPORT_GALMELOR -> {
                    AddPolicyCarFragment()
                }
                DocumentType2.ORGANIZATION -> {
                    AddOrganizationFragment.newInstance(transportId)
                }
                else -> {
                    throw IllegalArgumentException()
                }
            }
            // Puts the chosen fragment in flContainer, the same container that showWebView later
            // replaces and onBackPressed inspects.
            supportFragmentManager.commit {
                replace(R.id.flContainer, fragment)
            }
        }
    }

    companion object {
        private const val ARG_DOCUMENT_TYPE = "argument_document_type"
        private const val ARG_ADDITIONAL_DATA = "extra_additional_data"
        private const val ARG_IS_REGISTRATION = "argument_is_registration"
        private const val ARG_IS_OPEN_PRELOAD_SCREEN = "argument_is_open_preload_screen"
        private const val ARG_TRANSPORT_ID = "argument_transport_id"
        private const val ARG_FROM = "argument_from"
        private const val ARG_ORGANIZATION_ID = "argument_organization_id"
        private const val ARG_IS_REGISTRATION_FLOW = "argument_is_registration_flow"

        /**
         * The defaults give a plain add flow outside registration. Example: newIntent(context,
         * DocumentType2.DL) opens AddDlFragment; on exit the presenter calls openNextScreen with
         * both flags false, so the activity only finishes.
         */
        fun newIntent(
            context: Context,
            type: DocumentType2,
            additionalData: Bundle = bundleOf(),
            isRegistration: Boolean = false,
            isOpenPreloadScreen: Boolean = false,
            transportId: Long? = null,
            @StringRes from: Int = R.string.event_add_dl_screen_from_deeplink,
            organizationId: Long? = null,
            isRegistrationFlow: Boolean = false,
        ): Intent {
            val args = buildArguments(
                type,
                additionalData,
                isRegistration,
                isOpenPreloadScreen,
                transportId,
                from,
                organizationId,
                isRegistrationFlow,
            )
            return Intent(context, AddingActivity::class.java).apply { putExtras(args) }
        }

        /**
         * Can be called on its own to get the bundle without an intent. Null ids are stored as
         * given, and onCreate reads a missing or zero id back as null.
         */
        fun buildArguments(
            type: DocumentType2,
            additionalData: Bundle = bundleOf(),
            isRegistration: Boolean = false,
            isOpenPreloadScreen: Boolean = false,
            transportId: Long? = null,
            @StringRes from: Int = R.string.event_add_dl_screen_from_deeplink,
            organizationId: Long? = null,
            isRegistrationFlow: Boolean = false,
        ): Bundle {
            // The whole bundle, including the nested additional data, also reaches the presenter
            // as its arguments.
            return bundleOf(
                ARG_DOCUMENT_TYPE to type.value,
                ARG_ADDITIONAL_DATA to additionalData,
                ARG_IS_REGISTRATION to isRegistration,
                ARG_IS_OPEN_PRELOAD_SCREEN to isOpenPreloadScreen,
                ARG_TRANSPORT_ID to transportId,
                ARG_FROM to from,
                ARG_ORGANIZATION_ID to organizationId,
                ARG_IS_REGISTRATION_FLOW to isRegistrationFlow,
            )
        }
    }
}
