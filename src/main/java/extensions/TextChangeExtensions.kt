package extensions

import androidx.core.widget.doAfterTextChanged
import com.google.android.material.textfield.TextInputLayout

/** Runs [action] with the field's new text after every edit of the layout's input. */
fun TextInputLayout.onTextChanged(action: (text: String) -> Unit) {
    editText?.doAfterTextChanged { action(it?.toString().orEmpty()) }
}
