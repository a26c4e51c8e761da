/*
 * Shows a question with a RadioGroup of options from a RadioBlockVO, rebuilt in position order on
 * each bind. Each button is inflated under Base_AppTheme and gets the option's id, text and
 * checked flag. A tap reports code 2 to owner with the adapter position and the option id.
 */
package screen

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import adapter.delegate.LayoutDelegate
import app.ext.setTextColorRes
import ru.syredex.android.main.popup.adapter.RadioBlockVO
import ru.syredex.android.main.popup.adapter.RadioVO
import ru.rostaxes.android.R

class RadioBlockViewHolder(parent: ViewGroup) : LayoutDelegate(parent) {

    override val layoutRes: Int = R.layout.item_bottom_sheet_radio_block

    private val questionView = findView<TextView>(R.id.tvQuestion)
    private val groupView = findView<RadioGroup>(R.id.rgOptions)

    override fun bind(item: Any) {
        val radioBlockVO = item as RadioBlockVO
        questionView.text = radioBlockVO.question
        questionView.setTextColorRes(if (radioBlockVO.isError) R.color.base_red else R.color.base_black)

        // Removing the old buttons first keeps a reused holder from showing the previous block's
        // options.
        groupView.removeAllViews()

        radioBlockVO.options.sortedBy { it.position }
            .forEach { addRadio(groupView, it.id, it.option, it.isChecked) }
    }

    private fun addRadio(group: RadioGroup, id: Int, text: String, isChecked: Boolean) {
        val contextWrapper = ContextThemeWrapper(group.context, R.style.Base_AppTheme)
        val radio = LayoutInflater.from(contextWrapper)
            .inflate(R.layout.item_bottom_sheet_radio, groupView, false) as RadioButton
        radio.apply {
            // RadioGroup tracks its checked child by view id, so the option id also serves as that
            // key.
            this.id = id
            this.text = text
            this.isChecked = isChecked
            setOnClickListener { onRadioClick(id, it) }
        }
        group.addView(radio)
    }

    private fun onRadioClick(id: Int, view: View) {
        // Code 2 marks a radio tap; it uses the same position and id keys as the check box block
        // and is told apart from it only by the code.
        owner?.invoke(
            onRadioClick,
            bundleOf(
                "position" to holder.adapterPosition,
                "id" to id,
            )
        )
    }

    companion object {
        private const val onRadioClick = 2
    }

}
