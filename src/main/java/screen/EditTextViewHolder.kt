/*
 * Shows a question with a text field whose hint and text come from an EditTextVO and whose edits
 * go back to owner as code 3 with the adapter position and the full text. Two flags guard the
 * listener: one adds it only once per holder, and the other mutes it while bind itself writes the
 * stored input.
 */
package screen

import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import com.google.android.material.textfield.TextInputLayout
import adapter.delegate.LayoutDelegate
import app.inject.addTextChangedListener
import app.ext.setTextColorRes
import app.inject.setTextWithoutHintAnimation
import ru.syredex.android.main.popup.adapter.EditTextVO
import ru.rostaxes.android.R

class EditTextViewHolder(parent: ViewGroup) : LayoutDelegate(parent) {

    override val layoutRes: Int = R.layout.item_bottom_sheet_edit_text

    private val questionView = findView<TextView>(R.id.tvQuestion)
    private val inputLayout = findView<TextInputLayout>(R.id.tilAnswer)

    /**
     * The listener stays on the view for the holder's whole life, so it is attached on the first
     * bind only; adding it on each rebind would send one event per listener.
     */
    private var isInputListenerAdded = false
    /**
     * Set around the programmatic text write in bind so that restoring userInput is not reported
     * back as a user edit.
     */
    private var isRestoringInput = false

    override fun bind(item: Any) {
        val editTextVO = item as EditTextVO
        questionView.text = editTextVO.question
        questionView.setTextColorRes(if (editTextVO.isError) R.color.base_red else R.color.base_black)

        inputLayout.hint = editTextVO.hint
        isRestoringInput = true
        inputLayout.setTextWithoutHintAnimation(editTextVO.userInput)
        isRestoringInput = false

        if (!isInputListenerAdded) {
            isInputListenerAdded = true
            inputLayout.addTextChangedListener { before, _, new, after ->
                if (!isRestoringInput) {
                    // Full text: unchanged part before, inserted text, unchanged part after
                    val input = before + new + after
                    // holder.adapterPosition is read when the text changes, so after a rebind the
                    // event carries the item now shown, not the first one bound.
                    owner?.invoke(onInputChanged, bundleOf(
                        "position" to holder.adapterPosition,
                        "input" to input
                    ))
                }
            }
        }
    }

    companion object {
        private const val onInputChanged = 3
    }
}
