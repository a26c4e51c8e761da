package dialogs

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.error.BaseBottomSheetFragment
import app.ui.binding.FeedbackSendErrorBinding
import ru.rostaxes.android.R

/**
 * Bottom sheet with an informational message. The text given to [newInstance] replaces the
 * layout's subtitle; without it the layout's own text stays. The button and the close icon dismiss.
 */
class InfoDialog : BaseBottomSheetFragment<FeedbackSendErrorBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): FeedbackSendErrorBinding =
        // The sheet's container is null here, and this binding's inflate takes only a non-null parent.
        FeedbackSendErrorBinding.bind(inflater.inflate(R.layout.fragment_feedback_send_error, container, false))

    override fun onViewBound() {
        arguments?.getString(ARG_TEXT)?.let { binding.tvSubtitle.text = it }
        binding.btnAction.setOnClickListener { dismiss() }
        binding.ivClose.setOnClickListener { dismiss() }
    }

    companion object {
        private const val ARG_TEXT = "argument_text"

        fun newInstance(text: String?) = InfoDialog().apply {
            arguments = bundleOf(ARG_TEXT to text)
        }
    }
}
