package taxes.hiddeninns

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.base.fragment.BaseBindingFragment
import app.inject.hideKeyboardFor
import app.inject.showToastMessage
import app.main.view.TaxesPagerFragment
import app.ui.binding.ShowHiddenInnsBinding
import com.squareup.picasso.Picasso
import kp.HiddenInnsView
import moxy.ktx.moxyPresenter
import ru.rostaxes.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.network.response.HiddenInnsContent
import ru.syredex.android.loading.LoadingDialog
import ru.syredex.android.taxes.add.showhidden.ShowHiddenInnsPresenter

/**
 * Shown in the taxes tab instead of the pager when the user has no tax documents but taxes were
 * found on an INN the user has not added. Adding that INN returns to the taxes pager.
 */
class ShowHiddenInnsFragment : BaseBindingFragment<ShowHiddenInnsBinding>(), HiddenInnsView {

    private val presenter: ShowHiddenInnsPresenter by moxyPresenter {
        App.component.getShowHiddenInnsPresenter()
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ShowHiddenInnsBinding =
        ShowHiddenInnsBinding.inflate(inflater, container, false)

    override fun View.onViewBound() {
        binding.appToolbar.toolbar.setNavigationOnClickListener { presenter.closeScreen() }
        binding.acceptButton.setOnClickListener { submit() }
        binding.innEditText.setOnEditorActionListener { _, actionId, _ ->
            // Keyboard Done submits like the button.
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                submit()
                true
            } else {
                false
            }
        }
    }

    private fun submit() {
        presenter.submitInn(binding.innEditText.text.toString().trim())
    }

    private fun hideLoading() {
        LoadingDialog.dismiss(childFragmentManager)
    }

    override fun showHiddenInns(content: HiddenInnsContent) {
        hideLoading()
        binding.title.text = content.title
        binding.subtitle.text = content.subtitle
        content.buttonCaption?.let { binding.acceptButton.text = it }
        binding.image.isVisible = !content.image.isNullOrBlank()
        if (!content.image.isNullOrBlank()) {
            Picasso.get().load(content.image).into(binding.image)
        }
    }

    override fun showLoading() {
        LoadingDialog.show(childFragmentManager)
    }

    override fun showError(message: String) {
        hideLoading()
        context?.showToastMessage(message)
    }

    override fun showInputError(@StringRes errorStringId: Int) {
        binding.innLayout.error = getString(errorStringId)
    }

    override fun clearInputError() {
        binding.innLayout.error = null
    }

    /**
     * The taxes pager comes back in this container, told that it comes from here so it does not
     * check the hidden INNs again, and given the added INN to select.
     */
    override fun finishWithSuccess() {
        hideLoading()
        context?.hideKeyboardFor(binding.innEditText)
        val arguments = (arguments ?: bundleOf()).apply {
            putBoolean("extra_is_from_show_hidden_inns", true)
            putString("extra_added_doc_number", binding.innEditText.text.toString().trim())
        }
        parentFragmentManager.beginTransaction()
            .replace(R.id.flContainer, TaxesPagerFragment().apply { this.arguments = arguments })
            .commit()
    }

    /**
     * Submits the entered INN again after a failed attempt.
     */
    override fun retry() {
        submit()
    }

    override fun closeScreen() {
        activity?.onBackPressed()
    }
}
