/*
 * Shows a question above a list of check boxes from a CheckBoxBlockVO, rebuilding the options in
 * position order on every bind. Each box is inflated under a themed context and gets the option's
 * id, text and checked state. A tap reports code 1 to owner with the holder's adapter position and
 * the option id.
 */
package screen

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.os.bundleOf
import adapter.delegate.LayoutDelegate
import app.ext.setTextColorRes
import ru.syredex.android.main.popup.adapter.CheckBoxBlockVO
import ru.syredex.android.main.popup.adapter.CheckBoxViewObject
import ru.rostaxes.android.R

class CheckBoxBlockViewHolder(parent: ViewGroup) : LayoutDelegate(parent) {

    override val layoutRes: Int = R.layout.item_bottom_sheet_checkbox_block

    private val questionView = findView<TextView>(R.id.tvQuestion)
    private val optionsContainer = findView<LinearLayout>(R.id.llOptions)

    override fun bind(item: Any) {
        val checkBoxBlockVO = item as CheckBoxBlockVO
        questionView.text = checkBoxBlockVO.question
        // The question turns red while the block is flagged as an error and goes back to black
        // otherwise, so a reused holder never keeps the previous item's colour.
        questionView.setTextColorRes(if (checkBoxBlockVO.isError) R.color.base_red else R.color.base_black)

        // Removing the old boxes first keeps a reused holder from showing the previous block's
        // options alongside the new ones.
        optionsContainer.removeAllViews()

        checkBoxBlockVO.options.sortedBy { it.position }
            .forEach { addOption(optionsContainer, it.id, it.option, it.isChecked) }
    }

    private fun addOption(layout: LinearLayout, id: Int, text: String, isChecked: Boolean) {
        // The wrapper makes the inflated check box take its styling from Base_AppTheme, whatever
        // theme the parent has.
        val contextWrapper = ContextThemeWrapper(layout.context, R.style.Base_AppTheme)
        // Passing false keeps the box detached so that addView below attaches it exactly once; the
        // container still supplies its layout params.
        val checkBox = LayoutInflater.from(contextWrapper)
            .inflate(R.layout.item_bottom_sheet_checkbox, optionsContainer, false) as CheckBox
        checkBox.apply {
            this.id = id
            this.text = text
            this.isChecked = isChecked
            setOnClickListener { onOptionClick(id, it) }
        }
        layout.addView(checkBox)
    }

    /**
     * The new checked state is not sent, only which block and which option were tapped.
     */
    private fun onOptionClick(id: Int, view: View) {
        owner?.invoke(
            onOptionClick,
            bundleOf(
                "position" to holder.adapterPosition,
                "id" to id,
            )
        )
    }

    companion object {
        private const val onOptionClick = 1
    }
}
