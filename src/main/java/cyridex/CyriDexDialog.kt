/*
 * Bottom-sheet dialog that shows a feedback form and passes user actions to a presenter obtained
 * through Moxy. The presenter drives the view through the CyriDexView callbacks. showContent fills
 * the form, and setLoadingState switches between progress and content. The URL, deep-link, close
 * and sent callbacks all dismiss the sheet. Submitting sends the button's action, its click event
 * and the trimmed message to the presenter.
 */
package cyridex

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.isInvisible
import app.error.BaseBottomSheetFragment
import app.inject.openUrlInBrowserTab
import app.media.bindButtonTracked
import app.media.bindImage
import app.media.bindText
import app.ui.binding.FeedbackBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import dialogs.InfoDialog
import moxy.ktx.MoxyKtxDelegate
import ru.syredex.android.common.app.App
import ru.syredex.android.common.network.response.CyriDexContentResponse
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.syredex.android.taxes.feedback.CyriDexPresenter
import ru.rostaxes.android.R

class CyriDexDialog : BaseBottomSheetFragment<FeedbackBinding>(),
    CyriDexView {

    /**
     * Moxy finds the presenter by this tag and builds it from the app component only when it has
     * none yet.
     */
    private val presenter by MoxyKtxDelegate(
        mvpDelegate,
        CyriDexPresenter::class.java.name + ".presenter"
    ) { App.appComponent().cyriDexPresenter() }

    /**
     * The sheet container is the parent of the fragment's root view, so nothing happens before the
     * view is attached.
     */
    private fun expandBottomSheet() {
        (view?.parent as View?)?.let { bottomSheet ->
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }

    override fun showContent(form: CyriDexContentResponse.Form) {
        with(binding) {
            image.bindImage(form.image)
            title.bindText(form.title)
            subtitle.bindText(form.subtitle)
            messageInput.hint = form.hint
            // The message is read when the button is clicked, not when the form is bound, so the
            // text typed last is sent.
            submitButton.bindButtonTracked(
                widget = form.button,
                onTrack = {},
                onClick = { action ->
                    presenter.onLinkClick(
                        action,
                        form.button?.eventButtonClicked,
                        messageInput.text.toString().trim()
                    )
                }
            )
            closeIcon.setOnClickListener { presenter.onCloseClick() }
        }
    }

    override fun createBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): FeedbackBinding = FeedbackBinding.inflate(inflater, container, false)

    override fun closeDialog() {
        dismiss()
    }

    override fun openUrl(url: String) {
        context?.let { openUrlInBrowserTab(it, url) }
        dismiss()
    }

    override fun openDeepLink(deeplinkUrl: String) {
        activity?.let {
            startActivity(DeepLinkActivity.createDeeplinkIntent(it, deeplinkUrl))
        }
        dismiss()
    }

    override fun showInfoDialog(text: String?) {
        InfoDialog.newInstance(text).show(parentFragmentManager, null)
    }

    override fun setLoadingState(isShown: Boolean, canHide: Boolean) {
        with(binding) {
            // With isShown and canHide both true, progress and loading text show. With isShown
            // alone, only progress shows. With false, only the content shows.
            loadingProgress.isInvisible = !isShown
            loadingText.isInvisible = !(isShown && canHide)
            contentGroup.isInvisible = isShown
        }
    }

    /**
     * The sheet is dismissed before the confirmation is shown on the parent manager, which
     * outlives this fragment.
     */
    override fun showFeedbackSentDialog() {
        dismiss()
        FeedbackSentDialog().show(parentFragmentManager, null)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogThemeResize)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // The sheet is expanded when the dialog appears, because its view has no parent before
        // then.
        dialog.setOnShowListener { expandBottomSheet() }
        dialog.setCanceledOnTouchOutside(false)

        return dialog
    }
}
