/*
 * Material bottom sheet that shows an error text with a retry action and a second action of
 * configurable label and type, and reports which action was chosen through listener.
 */
package app.error

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.bottomsheet.BottomSheetDialog
import ru.rostaxes.android.R

class ErrorBottomSheetDialog(
    context: Context,
    errorMessage: String,
    secondActionTextRes: Int = R.string.error_bottom_dialog_support,
    secondActionType: SecondActionType = SecondActionType.SUPPORT,
    listener: (SecondActionType, extra: Bundle?) -> Unit
) : BottomSheetDialog(context) {

    enum class SecondActionType { SUPPORT, RETRY, SETTINGS }

    init {
        setContentView(R.layout.dialog_bottom_error)
        setCancelable(false)
        findViewById<TextView>(R.id.tvError)?.text = errorMessage
        // Retry reports RETRY with no extras and closes the dialog, whatever secondActionType is.
        findViewById<View>(R.id.tvRetry)?.setOnClickListener {
            listener.invoke(SecondActionType.RETRY, null)
            dismiss()
        }
        findViewById<TextView>(R.id.tvSecondAction)?.setText(secondActionTextRes)
        // A cancel and a tap on the second action both report secondActionType together with the
        // error text under MESSAGE_EXTRA. The second action's click handler does not dismiss the
        // dialog itself.
        setOnCancelListener {
            listener.invoke(secondActionType, bundleOf(MESSAGE_EXTRA to errorMessage))
        }
        findViewById<View>(R.id.tvSecondAction)?.setOnClickListener {
            listener.invoke(secondActionType, bundleOf(MESSAGE_EXTRA to errorMessage))
        }
    }

    companion object {
        const val MESSAGE_EXTRA = "message_extra"
    }
}
