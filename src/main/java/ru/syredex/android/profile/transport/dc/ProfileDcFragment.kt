/*
 * Shows the form for adding or editing one record with a number and an issue date, and passes
 * every user action to the presenter. onViewBound binds the toolbar, both input layouts and the
 * accept button, and wires their listeners. Each edit and each accept click builds a fresh DcData
 * from both fields and hands it to the presenter. The presenter drives the screen back through the
 * ProfileView methods: title, button text and visibility, field errors, toasts, the loading dialog
 * and exit.
 */
package ru.syredex.android.profile.transport.dc

import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.EditText
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import app.base.fragment.BaseFragment
import app.base2.LoadingDialog
import app.inject.applyInputMask
import app.inject.clearInputFlag
import app.inject.getErrorMessage
import app.inject.getInputText
import app.inject.setErrorState
import app.inject.setOnEditorActionListener
import app.inject.setTextWithoutHintAnimation
import app.inject.showToastMessage
import app.profile.view.ProfileView
import com.google.android.material.textfield.TextInputLayout
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.profile.entities.Dc
import ru.syredex.android.profile.transport.dc.ProfileDcPresenter.DcData
import ru.rostaxes.android.R

class ProfileDcFragment : BaseFragment(R.layout.fragment_profile_dc), ProfileView {

    companion object {
        /**
         * A null id is stored as a null value, so the presenter's getLong returns its -1 default
         * and the screen opens in add mode.
         */
        fun newInstance(transportId: Long, id: Long?): ProfileDcFragment {
            return ProfileDcFragment().apply {
                arguments = bundleOf(
                    "argument_id" to id,
                    "argument_transport_id" to transportId
                )
            }
        }
    }

    /**
     * The fragment's arguments are copied onto the presenter when it is created, before its first
     * view attach reads them. A missing bundle becomes Bundle.EMPTY, so both ids read as -1.
     */
    private val presenter by moxyPresenter {
        App.appComponent.profileDcPresenter().apply {
            arguments = this@ProfileDcFragment.arguments ?: Bundle.EMPTY
        }
    }

    private lateinit var tilNumber: TextInputLayout
    private lateinit var tilIssueDate: TextInputLayout
    private lateinit var btbAccept: Button

    private lateinit var toolBar: Toolbar

    /**
     * Reads both fields again on every access, so it holds the current text. It may only be used
     * after onViewBound has set the lateinit fields.
     */
    private val dcData: DcData
        get() = DcData(
            number = tilNumber.getInputText(),
            issueDate = tilIssueDate.getInputText()
        )

    override fun View.onViewBound() {
        toolBar = findViewById(R.id.app_toolbar)
        toolBar.setNavigationOnClickListener {
            presenter.goBack()
        }

        tilNumber = findViewById(R.id.tilNumber)
        tilNumber.editText?.clearInputFlag()
        tilIssueDate = findViewById(R.id.tilIssueDate)
        tilIssueDate.editText?.clearInputFlag()

        // Each 0 slot takes one digit, so the date is typed as, say, 15.03.2020.
        tilIssueDate.applyInputMask("[00].[00].[0000]")

        btbAccept = findViewById(R.id.btnAccept)
        btbAccept.setOnClickListener {
            presenter.saveDc(dcData)
        }

        // The handler ignores its four string arguments and rebuilds DcData from both fields. An
        // edit in either field therefore compares the whole pair with the loaded record.
        val onTextChanged: EditText.(String, String, String, String) -> Unit = { _, _, _, _ ->
            presenter.onDataChanged(dcData)
        }
        tilNumber.setOnEditorActionListener(onTextChanged)
        tilIssueDate.setOnEditorActionListener(onTextChanged)
    }

    override fun setVisibleAcceptButton(isVisible: Boolean) {
        btbAccept.visibility = if (isVisible) View.VISIBLE else View.GONE
    }

    override fun setToolbarTitle(title: Int) {
        toolBar.title = getString(title)
    }

    override fun showToast(message: Int) {
        context?.showToastMessage(getString(message))
    }

    override fun setButtonText(text: Int) {
        btbAccept.setText(text)
    }

    override fun fillData(dc: Dc) {
        tilNumber.setTextWithoutHintAnimation(dc.number)
        tilIssueDate.setTextWithoutHintAnimation(dc.issueDate)
    }

    override fun exit() {
        activity?.onBackPressed()
    }

    override fun showLoading() {
        // Shown while a request runs; showContent closes it through the same fragment manager.
        fragmentManager?.let { LoadingDialog.show(it) }
    }

    override fun showError(error: Bundle) {
        context?.showToastMessage(getErrorMessage(error, context!!))
    }

    override fun setError(errorNumber: Boolean, errorIssueDate: Boolean) {
        tilNumber.setErrorState(errorNumber)
        tilIssueDate.setErrorState(errorIssueDate)
    }

    override fun showContent() {
        fragmentManager?.let { LoadingDialog.dismiss(it) }
    }
}
