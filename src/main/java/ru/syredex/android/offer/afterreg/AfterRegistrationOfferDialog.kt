/*
 * Shows a full-screen offer dialog after registration, with its content, loading state, errors and
 * exit driven by AfterRegistrationPresenter through the AfterRegistrationView callbacks. Moxy
 * creates the presenter with the fragment arguments. User actions are forwarded to it: the accept
 * button, the IME send action, skip, the toolbar close button and cancel. The view fields are
 * bound in onViewCreated, so any callback that touches them relies on the presenter updating the
 * view only after that point. Exiting opens MainActivity on the fines tag and finishes the current
 * activity.
 */
package ru.syredex.android.offer.afterreg

import android.os.Bundle
import android.content.DialogInterface
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf
import com.google.android.material.textfield.TextInputLayout
import com.squareup.picasso.Picasso
import app.dialog.FullScreenDialogFragment
import app.inject.getErrorMessage
import app.inject.hideKeyboard
import app.inject.inputText
import app.inject.showToastMessage
import app.base2.LoadingDialog
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.main.MainActivity
import ru.rostaxes.android.R

class AfterRegistrationOfferDialog :
    FullScreenDialogFragment(),
    AfterRegistrationView {

    companion object

    /**
     * Missing arguments become an empty bundle, so readArguments always receives a Bundle.
     */
    private val presenter: AfterRegistrationPresenter by moxyPresenter {
        App.component().afterRegistrationPresenter().apply {
            readArguments(arguments ?: bundleOf())
        }
    }

    private lateinit var ivImage: ImageView
    private lateinit var tvTitle: TextView
    private lateinit var tvMessage: TextView
    private lateinit var tilInput: TextInputLayout
    private lateinit var btnAccept: Button
    private lateinit var btnSkip: Button

    private fun onSkipClick(view: View) {
        presenter.skip()
    }

    /**
     * Sends the displayed title together with the typed text. The title is read from the view, so
     * it is whatever fillData last set.
     */
    private fun onAcceptClick(view: View) {
        presenter.accept(
            tvTitle.text.toString(),
            tilInput.inputText
        )
    }

    private fun onNavigationClick(view: View) {
        presenter.onBackClick()
    }

    /**
     * Only IME_ACTION_SEND is consumed, and it acts like the accept button. Other actions return
     * false so that default handling still runs.
     */
    private fun onEditorAction(view: TextView, actionId: Int, event: KeyEvent?): Boolean = when (actionId) {
        EditorInfo.IME_ACTION_SEND -> {
            presenter.accept(
                tvTitle.text.toString(),
                tilInput.inputText
            )
            true
        }
        else -> false
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.dialog_after_registration, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<Toolbar>(R.id.app_toolbar).apply {
            setNavigationIcon(R.drawable.ic_app_close)
            elevation = 0f
            setNavigationOnClickListener(::onNavigationClick)
        }

        ivImage = view.findViewById(R.id.ivImage)
        tvTitle = view.findViewById(R.id.tvTitle)
        tvMessage = view.findViewById(R.id.tvMessage)
        tilInput = view.findViewById(R.id.tilInput)

        btnAccept = view.findViewById<Button>(R.id.btnAccept).apply {
            setOnClickListener(::onAcceptClick)
        }

        tilInput.editText?.setOnEditorActionListener(::onEditorAction)

        btnSkip = view.findViewById<Button>(R.id.btnSkip).apply {
            setOnClickListener(::onSkipClick)
        }
    }

    /**
     * Does nothing when the fragment has no activity. Otherwise the new MainActivity is started
     * before the current activity is finished.
     */
    override fun exit() {
        activity?.let {
            startActivity(
                MainActivity.createIntent(
                    it,
                    "tag_fines"
                )
            )

            it.finish()
        }
    }

    override fun hideKeyboard() {
        activity?.hideKeyboard()
    }

    /**
     * Paired with showContent, which dismisses the same loading dialog through
     * parentFragmentManager.
     */
    override fun showLoading() {
        LoadingDialog.show(parentFragmentManager)
    }

    override fun fillData(data: AfterRegistrationPresenter.DialogData) {
        // An empty URL skips loading and leaves the image view as it is.
        if (data.imageUrl.isNotEmpty()) {
            Picasso.get()
                .load(data.imageUrl)
                .into(ivImage)
        }

        tvTitle.setText(data.title)
        tvMessage.setText(data.message)

        tilInput.setHint(data.hint)
        btnAccept.setText(data.acceptButtonText)
    }

    override fun showError(payload: Bundle) {
        context?.let {
            it.showToastMessage(payload.getErrorMessage(it))
        }
    }

    override fun showContent() {
        LoadingDialog.dismiss(parentFragmentManager)
    }

    /**
     * Cancelling, for example with the back button, is reported to the presenter rather than
     * passed to super.
     */
    override fun onCancel(dialog: DialogInterface) {
        presenter.onDismiss()
    }
}
