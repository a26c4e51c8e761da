/*
 * Shows the result of finding a payment order by number and passes every user action to the
 * presenter, which picks the next screen. The presenter is seeded from the launch intent's extras,
 * which createIntent fills under the keys the presenter reads. The presenter then pushes the
 * title, order text, loading state and errors back through the view methods.
 */
package ru.syredex.android.uin.find

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.widget.TextView

import androidx.appcompat.widget.Toolbar

import app.base2.LoadingDialog
import app.inject.getErrorMessage
import app.inject.showToastMessage

import moxy.MvpAppCompatActivity
import moxy.ktx.moxyPresenter

import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.uin.entity.UinInfoNumberData
import ru.rostaxes.android.R

import uinfind.RenbeLixFindView

class RenbeLixFindActivity : MvpAppCompatActivity(R.layout.activity_pay_by_uin_find), RenbeLixFindView {

    /**
     * moxyPresenter keeps the presenter across configuration changes, so restoreArguments runs
     * only when the presenter is created. An intent without extras gets an empty Bundle.
     */
    private val presenter by moxyPresenter {
        App.appComponent.provideFindPresenter().apply {
            restoreArguments(intent.extras ?: Bundle.EMPTY)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setupToolbar()
    }

    private fun setupToolbar() {
        val toolbar = findViewById<Toolbar>(R.id.app_toolbar)
        toolbar.setNavigationIcon(R.drawable.ic_app_close)
        // Closing passes true, so the presenter skips the vehicle lookup and always opens its
        // default next screen.
        toolbar.setNavigationOnClickListener { presenter.onActionClick(true) }
    }

    override fun setToolbarTitle(titleRes: Int) {
        findViewById<Toolbar>(R.id.app_toolbar).setTitle(titleRes)
    }

    override fun openNextScreen(intent: Intent) {
        // Finishing first means back navigation from the next screen does not return here.
        finish()
        startActivity(intent)
    }

    override fun showOrderInfo(number: String, titleRes: Int, descriptionRes: Int, actionRes: Int) {
        findViewById<TextView>(R.id.tvNumber).text = number
        findViewById<TextView>(R.id.tvTitle).setText(titleRes)
        findViewById<TextView>(R.id.tvDescription).setText(descriptionRes)
        findViewById<TextView>(R.id.tvOk).apply {
            setText(actionRes)
            setOnClickListener { presenter.onActionClick(false) }
        }
    }

    override fun showLoading() {
        LoadingDialog.show(supportFragmentManager)
    }

    override fun hideLoading() {
        LoadingDialog.dismiss(supportFragmentManager)
    }

    override fun showError(payload: Bundle) {
        showToastMessage(getErrorMessage(payload, this))
    }

    companion object {
        fun createIntent(context: Context, number: UinInfoNumberData, type: DebtType? = null): Intent {
            return Intent(context, RenbeLixFindActivity::class.java).apply {
                putExtra("extra_data", number)
                // The cast selects the Parcelable overload of putExtra, matching the presenter's
                // getParcelable read; a null type is stored as null.
                putExtra("extra_debt_type", type as Parcelable?)
            }
        }
    }
}
