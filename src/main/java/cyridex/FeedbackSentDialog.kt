package cyridex

import android.view.LayoutInflater
import android.view.ViewGroup
import app.error.BaseBottomSheetFragment
import app.ui.binding.FeedbackSendSuccessBinding

/**
 * Confirmation shown after the feedback was sent. The button and the close icon dismiss it.
 */
class FeedbackSentDialog : BaseBottomSheetFragment<FeedbackSendSuccessBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FeedbackSendSuccessBinding =
        FeedbackSendSuccessBinding.inflate(inflater, container, false)

    override fun onViewBound() {
        binding.actionButton.setOnClickListener { dismiss() }
        binding.closeIcon.setOnClickListener { dismiss() }
    }
}
