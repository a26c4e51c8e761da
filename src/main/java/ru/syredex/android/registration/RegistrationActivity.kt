/*
 * Runs the registration flow as a navigation host whose screens are chosen by a Moxy presenter.
 * The presenter is built from the app component and gets the launch intent's extras as its
 * arguments. In onCreate the activity takes the NavController from the NavHostFragment in
 * flContainer, then calls initState so the presenter can pick the first screen. The presenter
 * answers through the RegistrationView methods, which navigate to fines registration, a
 * pre-registration web view, tax documents or the main screen. Confirmation and main-click
 * callbacks pass the user's choices back to the presenter, and the companion packs launch extras
 * under the Extra keys.
 */
package ru.syredex.android.registration

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import androidx.navigation.navOptions
import app.main3.ConfirmationCallback
import app.base2.LoadingDialog
import app.feature.RegistrationView
import mainclick.MainClickCallback
import moxy.MvpAppCompatActivity
import moxy.ktx.MoxyKtxDelegate
import app.ext.slideNavOptions
import ru.syredex.android.common.app.App
import ru.syredex.android.registration.before.WebViewBeforeRegistrationFragment
import ru.syredex.android.registration.inner.fines.FinesRegistrationFragment
import ru.syredex.android.taxes.add.combo.AddTaxDocsActivity
import ru.rostaxes.android.R
import app.inject.getErrorMessage
import app.inject.showToastMessage

class RegistrationActivity : MvpAppCompatActivity(R.layout.activity_registration), RegistrationView,
    ConfirmationCallback, MainClickCallback {

    private lateinit var navController: NavController

    /**
     * The presenter is stored under its class name plus ".presenter", and its arguments are set
     * inside the factory before any other call. With no extras it falls back to Bundle.EMPTY, so
     * the lateinit arguments field is always initialized.
     */
    private val presenter: RegistrationPresenter by MoxyKtxDelegate(mvpDelegate, RegistrationPresenter::class.java.name + ".presenter") {

        App.appComponent().getRegistrationPresenter().apply {
            arguments = intent.extras ?: Bundle.EMPTY
        }

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val navHostFragment =
            supportFragmentManager.findFragmentById(R.id.flContainer) as NavHostFragment

        // Assigned before initState because the view commands that call produces navigate through
        // this controller.
        navController = navHostFragment.navController

        // Passing the saved state lets the presenter pick a first screen only on a fresh start, so
        // recreation does not navigate again.
        presenter.initState(savedInstanceState)
    }

    override fun showLoading() {
        LoadingDialog.show(supportFragmentManager)
    }

    override fun showContent() {
        LoadingDialog.dismiss(supportFragmentManager)
    }

    override fun showError(payload: Bundle) {
        showToastMessage(this, payload.getErrorMessage(this))
    }

    override fun showFinesRegistration(
        isUserTransferPending: Boolean,
        carId: Long?,
        vehicleNumber: String?,
        vehicleRegion: String?,
        needSelectDlTab: Boolean
    ) {
        val args = FinesRegistrationFragment.Factory.createArguments(
            isUserTransferPending, carId, vehicleNumber, vehicleRegion, needSelectDlTab
        )
        val options = navOptions {
            // Popping nav_registration inclusively removes the registration graph from the back
            // stack, so Back does not return to it.
            popUpTo(R.id.nav_registration) { inclusive = true }
        }
        navController.navigate(R.id.finesRegistrationFragment, args, options)
    }

    override fun showWebViewBeforeRegistration(url: String) {
        val options = navOptions {
            // The slide animations and the pop rule are combined in one options object.
            slideNavOptions()
            popUpTo(R.id.nav_registration) { inclusive = true }
        }
        val args = WebViewBeforeRegistrationFragment.Factory.createArguments(url)
        navController.navigate(R.id.webViewBeforeRegistrationFragment, args, options)
    }

    override fun onMainScreenClick() {
        presenter.openMainScreen()
    }

    override fun openMain() {
        // The flag goes to the main activity, and finish() then closes this activity so it does
        // not stay underneath.
        val args = bundleOf("is_from_registration" to true)
        navController.navigate(R.id.mainActivity, args)
        finish()
    }

    /**
     * Rejecting the confirmation leads to fines registration, while accepting it leads to tax
     * documents.
     */
    override fun onReject() {
        presenter.openFinesRegistration()
    }

    override fun onAccept() {
        presenter.openAddTaxDocs()
    }

    override fun showTaxesRegistration() {
        val options = navOptions {
            popUpTo(R.id.nav_registration) { inclusive = true }
        }
        val args = AddTaxDocsActivity.createArguments(isRegistration = true)
        navController.navigate(R.id.addTaxDocsActivity, args, options)
        // As in openMain, the registration screen must not stay behind the tax docs screen.
        finish()
    }

    companion object ArgsFactory {

        /**
         * Builds the launch intent and puts the same bundle on it that packArgs returns.
         */
        fun createIntent(
            context: Context,
            additionalData: Bundle = bundleOf(),
            carId: Long? = null,
            vehicleNumber: String? = null,
            vehicleRegion: String? = null,
            isNeedSelectDlTab: Boolean = false
        ): Intent {
            return Intent(context, RegistrationActivity::class.java).apply {
                putExtras(
                    packArgs(
                        additionalData, carId, vehicleNumber, vehicleRegion, isNeedSelectDlTab
                    )
                )
            }
        }

        /**
         * Null arguments are stored as null values, and the presenter reads the car id with
         * getLong. A null carId therefore reads back as 0, which initState turns back into null.
         */
        fun packArgs(
            additionalData: Bundle = bundleOf(),
            carId: Long? = null,
            vehicleNumber: String? = null,
            vehicleRegion: String? = null,
            isNeedSelectDlTab: Boolean = false
        ) = bundleOf(
            Extra.EXTRA_ADDITIONAL_DATA to additionalData,
            Extra.EXTRA_CAR_ID to carId,
            Extra.EXTRA_NUMBER to vehicleNumber,
            Extra.EXTRA_REGION to vehicleRegion,
            Extra.EXTRA_NEED_SELECT_DL_TAB to isNeedSelectDlTab
        )

    }

    /**
     * The presenter reads the launch extras with these keys, so the keys must stay the same on
     * both sides.
     */
    object Extra {
        const val EXTRA_ADDITIONAL_DATA = "extra_additional_data"
        const val EXTRA_CAR_ID = "extra_car_id"
        const val EXTRA_NUMBER = "extra_vehicle_number"
        const val EXTRA_REGION = "extra_vehicle_region"
        const val EXTRA_NEED_SELECT_DL_TAB = "extra_is_need_select_dl_tab"
    }

    enum class Mode(val value: Int) {
        ADD(0),
        REGISTRATION(1);

        companion object {
            /**
             * Null or unknown values fall back to REGISTRATION, for example fromValue(0) gives ADD
             * while fromValue(null) and fromValue(7) give REGISTRATION.
             */
            fun fromValue(integer: Int?): Mode = values().find { it.value == integer } ?: REGISTRATION
        }
    }

}
