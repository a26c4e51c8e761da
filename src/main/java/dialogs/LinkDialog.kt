package dialogs

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import app.error.BaseBindingDialogFragment
import app.ui.binding.SuccessDialogBinding

/**
 * The success screen after registration: its button opens the link given to [newInstance] (the
 * personal space) and closes the dialog. A blank link only closes it.
 */
class LinkDialog : BaseBindingDialogFragment<SuccessDialogBinding>() {

    override fun createBinding(inflater: LayoutInflater, container: ViewGroup?): SuccessDialogBinding =
        SuccessDialogBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.personalSpaceButton.setOnClickListener {
            val link = arguments?.getString(ARG_LINK).orEmpty()
            if (link.isNotBlank()) {
                startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            }
            dismiss()
        }
    }

    companion object {
        private const val ARG_LINK = "argument_link"

        fun newInstance(link: String) = LinkDialog().apply {
            arguments = bundleOf(ARG_LINK to link)
        }
    }
}
