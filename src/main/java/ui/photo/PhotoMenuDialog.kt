/*
 * A bottom sheet that offers to open or delete one image and reports the choice back to the
 * fragment that set it as target. The image id travels from newInstance through the arguments
 * bundle into onCreate. Either row's click builds a result intent carrying the event code and that
 * id, delivers it with RESULT_OK and targetRequestCode to the target fragment's onActivityResult,
 * and then closes the sheet.
 */
package ui.photo

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.rostaxes.android.R

class PhotoMenuDialog : BottomSheetDialogFragment() {

    private var imageId = 0L

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // With no arguments or no stored id the dialog still works and reports id 0.
        imageId = arguments?.getLong(BUNDLE_IMAGE_ID, 0L) ?: 0L
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.dialog_policy_edit_photo_menu, container, false)
            .also(::initViews)
    }

    private fun initViews(view: View) {

        view.findViewById<View>(R.id.llOpen).setOnClickListener { notifyResult(EVENT_OPEN, it) }
        view.findViewById<View>(R.id.llDelete).setOnClickListener { notifyResult(EVENT_DELETE, it) }
    }

    private fun notifyResult(event: Int, view: View) {
        // When no target fragment is set, no result is delivered, but the dialog is still
        // dismissed on the next line.
        targetFragment?.onActivityResult(
            targetRequestCode,
            Activity.RESULT_OK,
            Intent().apply {
                putExtra(EXTRA_EVENT, event)
                putExtra(EXTRA_IMAGE_ID, imageId)
            }
        )

        dismiss()
    }

    companion object {

        private const val BUNDLE_IMAGE_ID = "argument_image_id"

        const val EXTRA_EVENT = "extra_event"
        const val EXTRA_IMAGE_ID = "extra_image_id"

        /**
         * These codes are the values put under EXTRA_EVENT, so the receiver compares against them
         * to tell the two rows apart.
         */
        const val EVENT_OPEN = 0
        const val EVENT_DELETE = 1

        fun newInstance(imageId: Long): PhotoMenuDialog {
            return PhotoMenuDialog().apply { arguments = bundleOf(BUNDLE_IMAGE_ID to imageId) }
        }
    }
}
