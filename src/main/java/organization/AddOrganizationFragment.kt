/*
 * Lets the user search for an organization by text and pick one from a list, acting as the Moxy
 * view for AddOrganizationPresenter. The presenter is created through the app component and
 * receives the fragment arguments. The fragment forwards typed text, Find button presses and IME
 * search actions to the presenter. The presenter calls back to toggle the Find button, show
 * progress or a loading dialog, fill the list, show toasts or a support email dialog, set an
 * activity result, or navigate. onViewReady has to run before results can appear, because it
 * creates the adapter and showOrganizations does nothing while that adapter is null.
 */
package organization

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.commit
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.fragment.BaseBindingFragment
import app.ui.binding.OrganizationSearchBinding
import app.inject.getErrorMessage
import app.inject.hideKeyboardFor
import app.ext.setTextColorRes
import app.inject.setViewTintRes
import app.inject.showToastMessage
import app.base2.LoadingDialog
import registration.organization.AddManualOrganizationFragment
import moxy.ktx.moxyPresenter
import ui.organization.OrganizationAdapter
import ru.syredex.android.common.app.App
import ru.syredex.android.registration.inner.organization.AddOrganizationPresenter
import ru.syredex.android.support.SupportDialogFragment
import ru.rostaxes.android.R

internal class AddOrganizationFragment : BaseBindingFragment<OrganizationSearchBinding>(), AddOrganizationView {

    /**
     * moxyPresenter keeps the presenter across configuration changes, so readArguments runs only
     * when the presenter is first created. Missing arguments become Bundle.EMPTY.
     */
    private val presenter by moxyPresenter {
        App.component().addOrganizationPresenter().apply { readArguments(arguments ?: Bundle.EMPTY) }
    }

    /**
     * Stays null until onViewReady. Item clicks go straight to presenter.onItemClick.
     */
    private var adapter: OrganizationAdapter? = null

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): OrganizationSearchBinding {
        return OrganizationSearchBinding.inflate(inflater, container, false)
    }

    /**
     * Resizes the window for the keyboard and asks for the keyboard to show on entry, together
     * with the focus request in onResume.
     */
    override fun setSoftInputAdjustResize() {
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE or WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE
        )
    }

    private fun navigateBack(view: View) {
        activity?.onBackPressed()
    }

    override fun showLoading(show: Boolean) {
        binding.pbLoading.isVisible = show
    }

    /**
     * Shows the LoadingDialog in the child fragment manager. showInfoDialog below dismisses that
     * same dialog.
     */
    override fun showEnsInfoDialog() {
        LoadingDialog.show(childFragmentManager)
    }

    override fun showInfoDialog() {
        LoadingDialog.dismiss(childFragmentManager)
    }

    override fun showOrganizations(organizations: List<Any>) {
        adapter?.submitItems(organizations)
    }

    override fun goBack() {
        activity?.onBackPressed()
    }

    /**
     * Puts the manual-entry fragment in the activity's flContainer and adds it to the back stack,
     * so pressing back returns to this search screen.
     */
    override fun openNextScreen() {
        activity?.supportFragmentManager?.commit {
            replace(R.id.flContainer, AddManualOrganizationFragment())
            addToBackStack(null)
        }
    }

    override fun hideKeyboard() {
        context?.hideKeyboardFor(binding.etSearch)
    }

    /**
     * The Find button sends the raw text to search. The keyboard search action calls
     * onQueryChanged instead.
     */
    private fun searchOrganizations(b: OrganizationSearchBinding, view: View) {
        presenter.search(b.etSearch.text.toString())
    }

    /**
     * Enabled state, tint and text color change together. For example, active = false gives a
     * disabled button with a secondary tint and gray text.
     */
    override fun setActiveSearchButton(active: Boolean) = with(binding) {
        btnFind.isEnabled = active
        btnFind.setViewTintRes(if (active) R.color.button_main else R.color.button_secondary)
        btnFind.setTextColorRes(if (active) R.color.base_white else R.color.base_gray)
    }

    override fun onResume() {
        super.onResume()
        binding.etSearch.requestFocus()
    }

    /**
     * Reads an error message from the payload and shows it as a toast. Does nothing when the
     * fragment has no context.
     */
    override fun startActivityFromPayload(payload: Bundle) {
        context?.let { context ->
            context.showToastMessage(payload.getErrorMessage(context))
        }
    }

    override fun showEmailDialog(message: String) {
        SupportDialogFragment.newInstance(message)
            .show(childFragmentManager, "SendEmailDialogFragment")
    }

    /**
     * Sets RESULT_OK on the host activity with the add-transport tooltip flag. This call does not
     * finish the activity.
     */
    override fun setResultWithTooltip() {
        requireActivity().setResult(
            Activity.RESULT_OK,
            Intent().putExtra("arg_show_add_transport_tooltip", true)
        )
    }

    override fun onViewReady() {
        adapter = OrganizationAdapter(presenter::onItemClick)
        val b = binding
        b.toolbar.setNavigationOnClickListener { navigateBack(it) }
        b.btnFind.setOnClickListener { searchOrganizations(b, it) }
        b.etSearch.addTextChangedListener(object : TextWatcher {
            // Each edit checks again whether search is allowed. Null text counts as empty.
            override fun afterTextChanged(s: Editable?) {
                presenter.updateSearchEnabled(s?.toString() ?: "")
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
        })
        b.etSearch.setOnEditorActionListener { view, action, event -> onEditorAction(b, view, action, event) }
        b.rvList.layoutManager = LinearLayoutManager(context)
        b.rvList.adapter = adapter

        // The watcher fires only on later edits, so this call sets the button state for text that
        // is already in the field.
        presenter.updateSearchEnabled(b.etSearch.text.toString())
    }

    /**
     * Returns true only for IME_ACTION_SEARCH, which consumes the event. Other actions get default
     * handling.
     */
    private fun onEditorAction(b: OrganizationSearchBinding, v: TextView?, action: Int, key: KeyEvent?): Boolean {
        return if (action == EditorInfo.IME_ACTION_SEARCH) {
            b.etSearch.clearFocus()
            context?.hideKeyboardFor(b.etSearch)
            presenter.onQueryChanged(b.etSearch.text.toString())
            true
        } else false
    }

    companion object {
        /**
         * The transport id may be null, and bundleOf then stores null under the key.
         */
        fun newInstance(attachedTransportId: Long?) = AddOrganizationFragment().apply {
            arguments = createArguments(attachedTransportId)
        }

        fun createArguments(attachedTransportId: Long?) = bundleOf(
            "argument_attach_transport_id" to attachedTransportId
        )
    }
}
