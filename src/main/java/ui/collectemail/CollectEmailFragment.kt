/*
 * A bottom-sheet dialog that collects an email address and forwards clicks and text to a Moxy
 * presenter built from its arguments. The presenter drives the view by switching between three
 * states: the form, a loading spinner and a success group. While loading, the sheet cannot be
 * cancelled; success, errors and hideLoading make it cancellable again. On success it also posts a
 * fragment result to the parent fragment manager.
 */
package ui.collectemail

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import app.error.BaseBottomSheetFragment
import app.inject.addTextChangedListener
import app.inject.getInputText
import app.inject.hideKeyboardFor
import app.inject.showToastMessage
import app.ui.binding.DialogBottomCollectEmailBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.settings.email.CollectEmailPresenter
import ru.rostaxes.android.R

class CollectEmailFragment : BaseBottomSheetFragment<DialogBottomCollectEmailBinding>(),
        CollectEmailView {

    /**
     * The presenter reads the fragment arguments once when Moxy creates it. With no arguments it
     * gets an empty Bundle instead of null.
     */
    private val presenter: CollectEmailPresenter by moxyPresenter {
        App.appComponent.collectEmailPresenter.apply {
            readArguments(arguments ?: Bundle.EMPTY)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style is set in onCreate so it is already in place when onCreateDialog builds the
        // dialog.
        setStyle(STYLE_NORMAL, R.style.AppBottomSheetDialogResizeTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            // Expansion waits for the show event because the sheet container, the parent of the
            // fragment view, is looked up only then.
            setOnShowListener {
                expandBottomSheet()
            }
        }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): DialogBottomCollectEmailBinding {
        return DialogBottomCollectEmailBinding.inflate(inflater, container, false)
    }

    override fun onViewBound() {
        binding.btnOk.setOnClickListener { presenter.onSuccessClick() }
        binding.ivClose.setOnClickListener { presenter.onCloseClick() }
        binding.btnSave.setOnClickListener {
            presenter.submitEmail(binding.tilEmail.getInputText())
        }
        // Every text change, not just clearing the field, calls onEmailCleared; the listener
        // ignores all four callback arguments.
        binding.tilEmail.addTextChangedListener { _, _, _, _ ->
            presenter.onEmailCleared()
        }
        // The keyboard Done action submits the same input as btnSave. Returning true consumes
        // Done, and any other action returns false so its default handling still runs.
        binding.tilEmail.editText?.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                presenter.submitEmail(binding.tilEmail.getInputText())
                true
            } else {
                false
            }
        }
    }

    override fun showEmailError(error: String) {
        binding.tilEmail.error = error
    }

    /**
     * Unlike showEmailSaved, this also clears the spinner, makes the sheet cancellable and
     * notifies the parent.
     */
    override fun showSuccess() {
        isCancelable = true
        binding.pbLoading.visibility = View.GONE
        binding.groupForm.visibility = View.GONE
        binding.groupSuccess.visibility = View.VISIBLE

        // Notify
        parentFragmentManager.setFragmentResult(
            "update_widget_list_request_key",
            bundleOf("update_widget_list_extra_key" to true)
        )
    }

    override fun showLoading() {
        // The form is made INVISIBLE rather than GONE, so it keeps its space and the sheet does
        // not resize while the spinner shows.
        isCancelable = false
        binding.pbLoading.visibility = View.VISIBLE
        binding.groupForm.visibility = View.INVISIBLE
        binding.groupSuccess.visibility = View.GONE
    }

    /**
     * Only the spinner and cancellability change here; the form and success groups keep whatever
     * visibility they had.
     */
    override fun hideLoading() {
        isCancelable = true
        binding.pbLoading.visibility = View.GONE
    }

    /**
     * Shows the saved state only; unlike showSuccess it sends no result to the parent.
     */
    override fun showEmailSaved() {
        binding.groupForm.visibility = View.GONE
        binding.groupSuccess.visibility = View.VISIBLE
    }

    override fun hideKeyboard() {
        context?.hideKeyboardFor(binding.tilEmail)
    }

    /**
     * Brings the form back after loading so the user can retry, then shows the error as a toast.
     */
    override fun showErrorMessage(error: String) {
        isCancelable = true
        binding.pbLoading.visibility = View.GONE
        binding.groupForm.visibility = View.VISIBLE
        binding.groupSuccess.visibility = View.GONE
        context?.showToastMessage(error)
    }

    override fun loadIcon(iconUrl: String) {
        // With a blank URL nothing is loaded, and the icon view keeps whatever the layout gives
        // it.
        if (!iconUrl.isBlank()) {
            App.appComponent.imageLoader.load(iconUrl).into(binding.ivIcon)
        }
    }

    override fun setTitle(title: String) {
        binding.tvTitle.text = title
    }

    override fun setSubtitle(subtitle: String) {
        binding.tvSubtitle.text = subtitle
    }

    override fun closeDialog() {
        dismiss()
    }

    private fun expandBottomSheet() {
        // If the view or its parent is missing, the safe cast yields null and no expansion
        // happens.
        val parent = view?.parent as View?
        parent?.run {
            val bottomSheetBehavior = BottomSheetBehavior.from(this)
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    companion object {

        /**
         * Builds the bundle that the presenter later reads through readArguments. A null iconUrl
         * is stored as null under "icon_url".
         */
        fun createArguments(title: String,
                            subtitle: String,
                            iconUrl: String?,
                            fromStories: Boolean): Bundle {
            return bundleOf(
                "title" to title,
                "subtitle" to subtitle,
                "icon_url" to iconUrl,
                "from_stories" to fromStories
            )
        }

        /**
         * With the defaults, the sheet has no icon URL and fromStories is false.
         */
        fun newInstance(title: String,
                        subtitle: String,
                        iconUrl: String? = null,
                        fromStories: Boolean = false): CollectEmailFragment {
            return CollectEmailFragment().apply {
                arguments = createArguments(title, subtitle, iconUrl, fromStories)
            }
        }

    }

}
