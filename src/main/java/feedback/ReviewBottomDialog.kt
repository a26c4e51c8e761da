/*
 * Shows a bottom-sheet review dialog whose screens are switched entirely by its presenter through
 * the FeedbackView callbacks. Every button and text edit is forwarded to the presenter, which
 * answers by calling methods such as showLikeForm, showDislikeForm, showProgress, showSuccess,
 * showError or enableSendButton. The presenter receives the ReviewInfo arguments bundle once, when
 * moxy creates it. When the dialog is shown, the sheet is forced to its fully expanded state.
 */
package feedback

import android.app.Dialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.error.BaseBottomSheetFragment
import app.inject.addTextChangedListener
import app.inject.getColorCompat
import app.inject.hideKeyboardFor
import app.inject.setViewTintRes
import app.ui.binding.ReviewDialogBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.play.core.review.ReviewInfo
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

class ReviewBottomDialog : BaseBottomSheetFragment<ReviewDialogBinding>(), FeedbackView {

    /**
     * If arguments are missing, Bundle.EMPTY is passed, so readReviewInfo always gets a non-null
     * bundle; it runs only inside the factory lambda, i.e. when moxy actually builds a new
     * presenter.
     */
    private val presenter by moxyPresenter {
        App.appComponent.reviewBottomDialogPresenter()
            .also { presenter -> presenter.readReviewInfo(arguments ?: Bundle.EMPTY) }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The style has to be set here, because DialogFragment reads it when onCreateDialog runs
        // afterwards.
        setStyle(STYLE_NO_TITLE, R.style.AppBottomSheetTransparentDialogResizeTheme)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog = super.onCreateDialog(savedInstanceState).apply {
        // Expansion waits for the show event because the fragment view is attached to the sheet
        // container only by then.
        setOnShowListener { expandBottomSheet() }
    }

    /**
     * The view's parent is the sheet container that BottomSheetBehavior is bound to; if the view
     * or parent is null, nothing happens.
     */
    private fun expandBottomSheet() {
        (view?.parent as View?)?.let { BottomSheetBehavior.from(it).setState(BottomSheetBehavior.STATE_EXPANDED) }
    }

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): ReviewDialogBinding {
        return ReviewDialogBinding.inflate(inflater, container, false)
    }

    override fun setListeners() {
        binding.apply {
            ivClose.setOnClickListener { presenter.onCloseClick() }
            ivLike.setOnClickListener { presenter.onLikeClick() }
            ivDislike.setOnClickListener { presenter.onDislikeClick() }

            btnRate.setOnClickListener { presenter.rateInApp(requireActivity()) }
            btnNotRate.setOnClickListener { presenter.onLikeNoRateClick() }
            // The message is read at click time, so the presenter always gets the text as it
            // stands when the button is pressed.
            btnSend.setOnClickListener { presenter.submitFeedback(etMessage.text.toString()) }

            // Reports the length of the resulting text after each edit
            tilMessage.addTextChangedListener { before, _, new, after ->
                presenter.onTextLengthChanged((before + new + after).length)
            }
        }
    }

    /**
     * Only groupRate and groupLike are toggled here; groupDislike keeps whatever visibility it
     * already had.
     */
    override fun showLikeForm() {
        binding.apply {
            ivStatus.setImageResource(R.drawable.ic_review_like)
            tvTitle.setText(R.string.review_like_title)
            tvSubTitle.setText(R.string.review_like_subtitle)

            groupLike.isVisible = true
            groupRate.isVisible = false
        }
    }

    override fun showDislikeForm() {
        binding.apply {
            ivStatus.setImageResource(R.drawable.ic_review_dislike)
            tvTitle.setText(R.string.review_dislike_title)
            tvSubTitle.setText(R.string.review_dislike_subtitle)

            groupDislike.isVisible = true
            groupRate.isVisible = false
        }
    }

    /**
     * groupRequestStatus becomes invisible rather than gone, so it keeps its layout space, and the
     * close icon is hidden while the request runs.
     */
    override fun showProgress() {
        binding.apply {
            ivClose.isVisible = false
            groupForm.isVisible = false
            groupProgress.isVisible = true
            groupDislike.isVisible = false
            groupRequestStatus.isInvisible = true
        }
    }

    /**
     * btnRequest is shared with showError, so its click listener is reassigned on every call:
     * after success it dismisses, after an error it retries.
     */
    override fun showSuccess() {
        binding.apply {
            showResultState()
            ivRequestStatus.setImageResource(R.drawable.ic_success)
            tvRequestTitle.setText(R.string.review_dislike_success_send_title)
            tvRequestMessage.setText(R.string.review_dislike_success_send_subtitle)
            btnRequest.setText(R.string.app_clear)
            btnRequest.setOnClickListener { presenter.dismiss() }
        }
    }

    override fun showError(title: String, message: String) {
        binding.apply {
            showResultState()
            ivRequestStatus.setImageResource(R.drawable.ic_error)
            tvRequestTitle.text = title
            tvRequestMessage.text = message
            btnRequest.setText(R.string.error_bottom_dialog_retry)
            btnRequest.setOnClickListener { presenter.retrySendFeedback() }
        }
    }

    /**
     * Besides enabling the button, the same flag picks both its tint and its text colour, so the
     * disabled look stays in step with the state.
     */
    override fun enableSendButton(enabled: Boolean) {
        binding.btnSend.apply {
            isEnabled = enabled
            setViewTintRes(if (enabled) R.color.button_main else R.color.base_white_gray)
            setTextColor(requireContext().getColorCompat(if (enabled) R.color.base_white else R.color.base_wild_gray))
        }
    }

    override fun hideKeyboard() {
        requireContext().hideKeyboardFor(binding.tilMessage)
    }

    override fun close() = dismiss()

    /**
     * Common reset for both result screens: it brings back the close icon, hides the form and
     * progress, and shows the status group.
     */
    private fun ReviewDialogBinding.showResultState() {
        ivClose.isVisible = true
        groupForm.isVisible = false
        groupProgress.isVisible = false
        groupRequestStatus.isVisible = true
    }

    companion object {

        /**
         * The ReviewInfo goes into the arguments bundle under "argument_review_info", and that
         * bundle is what the presenter later receives in readReviewInfo.
         */
        fun newInstance(reviewInfo: ReviewInfo): ReviewBottomDialog {
            return ReviewBottomDialog().apply {
                arguments = bundleOf("argument_review_info" to reviewInfo)
            }
        }
    }
}
