/*
 * Shows auto-payment rows as a list and acts as the view that the presenter drives. onViewBound
 * finds the toolbar, progress bar, list and add button, and onViewReady then builds the adapter,
 * whose row clicks go straight to the presenter. The presenter sends state back through
 * showLoading, hideLoading, showItems, showError, showMessage, openPaymentDetails and
 * showProgressDialog. It receives activity results through onActivityResult.
 */
package settings.autopayment.view

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.fragment.BaseFragment
import app.inject.getErrorMessage
import app.inject.showToastMessage
import autopayment.AutoPaymentRegistrationDialog
import moxy.ktx.moxyPresenter
import ru.syredex.android.autopayment.entity.AutoPayment
import ru.syredex.android.common.app.App
import ru.syredex.android.settings.autopayment.SettingsAutoPaymentPresenter
import ru.syredex.android.settings.autopayment.details.SettingsAutoPaymentDetailsActivity
import ru.rostaxes.android.R

class SettingsAutoPaymentFragment :
    BaseFragment(R.layout.fragment_settings_auto_payment),
    SettingsAutoPaymentView {

    private val presenter: SettingsAutoPaymentPresenter by moxyPresenter {
        App.appComponent().settingsAutoPaymentPresenter
    }

    /**
     * Null until setupList runs, so items pushed before then are dropped by the safe calls in
     * showItems.
     */
    private var adapter: AutoPaymentAdapter? = null
    /**
     * Set in onViewBound; showLoading and hideLoading fail if they are called before that.
     */
    private lateinit var pbLoading: ProgressBar
    private lateinit var rvList: RecyclerView
    private lateinit var btnAddItem: AppCompatButton


    override fun View.onViewBound() {

        findViewById<Toolbar>(R.id.toolbar).apply {
            title = getString(R.string.settings_item_auto_payment)
            setNavigationOnClickListener { handleNavigationClick(it) }
        }
        pbLoading = findViewById(R.id.pbLoading)
        rvList = findViewById(R.id.rvItems)
        btnAddItem = findViewById<AppCompatButton>(R.id.btnAddItem).apply {
            setOnClickListener { handleAddClick(it) }
        }

    }

    override fun onViewReady() {
        setupList()
    }

    private fun setupList() {
        // Row clicks reach the presenter directly with the item and its "extra_id" bundle.
        adapter = AutoPaymentAdapter(presenter::openPaymentDetails)
        rvList.layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
        rvList.adapter = adapter
        rvList.addItemDecoration(
            DividerItemDecoration(rvList.context, LinearLayoutManager.VERTICAL)
        )
    }

    private fun handleNavigationClick(view: View) {
        activity?.onBackPressed()
    }

    private fun handleAddClick(view: View) {
        presenter.retry()
    }

    override fun showLoading() {
        pbLoading.visibility = View.VISIBLE
        rvList.visibility = View.GONE
        btnAddItem.visibility = View.GONE
    }

    override fun showItems(items: List<Any>) {
        adapter?.setItems(items)
        // Redraws every row after the list is replaced.
        adapter?.notifyDataSetChanged()
    }

    /**
     * Shows a toast only if there is a message, then leaves the screen even when the message is
     * null.
     */
    override fun showError(message: String?) {
        message?.let { getContext()?.showToastMessage(message) }
        requireActivity().onBackPressed()
    }

    /**
     * Leaves the screen the same way as showError, but takes the toast text from the payload.
     */
    override fun showMessage(payload: Bundle) {
        getContext()?.let { context ->
            context.showToastMessage(payload.getErrorMessage(context))
        }
        requireActivity().onBackPressed()
    }

    override fun hideLoading() {
        pbLoading.visibility = View.GONE
        rvList.visibility = View.VISIBLE
        btnAddItem.visibility = View.VISIBLE
    }

    override fun openPaymentDetails(payment: AutoPayment?) {
        startActivity(
            Intent(SettingsAutoPaymentDetailsActivity.createIntent(requireContext(), payment))
        )
    }

    override fun showProgressDialog() {
        val dialog = AutoPaymentRegistrationDialog().apply {
            // This fragment is the target, so the dialog's result comes back through
            // onActivityResult to the presenter.
            setTargetFragment(this@SettingsAutoPaymentFragment, 8959)
            // The user cannot dismiss the dialog; it closes only from code.
            isCancelable = false
        }
        // The dialog is not shown when the fragment has no activity.
        activity?.supportFragmentManager?.let { dialog.show(it, null) }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        presenter.onActivityResult(requestCode, resultCode, data)
    }

    companion object {

    }
}
