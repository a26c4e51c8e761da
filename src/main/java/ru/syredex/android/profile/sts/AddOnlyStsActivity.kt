/*
 * Shows the registration-certificate screen for one transport. The presenter gets the launch
 * extras, loads the transport by id and, through the view callbacks, has this activity place one
 * of two fragments in the single container: the existing-certificate screen or the add-certificate
 * screen. The launcher's intent carries the id under the key the presenter reads. The presenter
 * also drives the loading dialog, the error toasts and closing the screen.
 */
package ru.syredex.android.profile.sts

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.core.os.bundleOf
import app.base2.LoadingDialog
import app.inject.getErrorMessage
import app.inject.showToastMessage
import moxy.MvpAppCompatActivity
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.profile.transport.sts.ProfileStsFragment
import ru.syredex.android.registration.RegistrationActivity
import ru.syredex.android.registration.inner.car.sts.AddStsFragment
import ru.rostaxes.android.R
import stsview.AddOnlyStsView

class AddOnlyStsActivity : MvpAppCompatActivity(R.layout.activity_adding), AddOnlyStsView {

    private val presenter: AddOnlyStsPresenter by moxyPresenter {
        App.appComponent().addOnlyStsPresenter().apply {
            // The extras are handed over before the presenter's first attach reads them. With no
            // extras, the empty bundle makes the transport id read as 0.
            arguments = intent?.extras ?: Bundle.EMPTY
        }
    }

    companion object Launcher {
        fun createIntent(
            context: Context,
            transportId: Long,
            additionalData: Bundle = bundleOf()
        ): Intent = Intent(context, AddOnlyStsActivity::class.java).apply {
            // The presenter reads this key with getLong, so the value must stay a Long extra.
            putExtra("argument_transport_id", transportId)
            putExtra("extra_additional_data", additionalData)
        }
    }

    override fun showAddStsFragment(grz: String, transportId: Long) {
        // No transaction here adds to the back stack, so each call swaps the container's fragment
        // and back press leaves the activity.
        supportFragmentManager.beginTransaction().apply {
            replace(
                    R.id.flContainer,
                    AddStsFragment.newInstance(
                            RegistrationActivity.Mode.ADD,
                            grz,
                            true,
                            transportId
                    )
            )
        }.commit()
    }

    override fun showTransportSts(transportId: Long, stsId: Long) {
        supportFragmentManager.beginTransaction().apply {
            replace(
                    R.id.flContainer,
                    ProfileStsFragment.newInstance(
                            transportId,
                            stsId
                    )
            )
        }.commit()
    }

    override fun goBack() {
        onBackPressed()
    }

    override fun showDialog() {
        LoadingDialog.show(supportFragmentManager)
    }

    override fun handleResult(payload: Bundle) {
        showToastMessage(getErrorMessage(payload, this))
    }

    override fun showProgress() {
        // This dismisses the loading dialog that showDialog opened.
        LoadingDialog.dismiss(supportFragmentManager)
    }
}
