/*
 * Draws a block of buttons that are built at bind time from a ButtonBlockVO. The container is
 * emptied, then one AppCompatButton is created per ButtonPopupVO in position order, with a theme
 * and margins picked by its style. A tap sends code 0 to owner with the button's action and event
 * in a Bundle.
 */
package screen

import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.view.ContextThemeWrapper
import androidx.appcompat.widget.AppCompatButton
import androidx.core.os.bundleOf
import androidx.core.view.setMargins
import adapter.delegate.LayoutDelegate
import app.inject.setViewTintColor
import ru.syredex.android.main.popup.adapter.ButtonBlockVO
import ru.syredex.android.main.popup.adapter.ButtonPopupVO
import ru.syredex.android.main.popup.item.ButtonPopupItem
import ru.rostaxes.android.R

class ButtonBlockViewHolder(parent: ViewGroup) : LayoutDelegate(parent) {

    override val layoutRes: Int = R.layout.item_bottom_sheet_button_block

    private val container = findView<LinearLayout>(R.id.llContainer)

    override fun bind(item: Any) {
        val buttonVO = item as ButtonBlockVO
        // Holders are reused, so the old buttons must be removed first or they would pile up on
        // each bind.
        container.removeAllViews()

        buttonVO.items.sortedBy { it.position }
            .forEach { container.addView(createButton(it)) }
    }

    private fun createButton(buttonVO: ButtonPopupVO): AppCompatButton {
        // WRAPPED gets a size_xs margin on every side and no separate bottom margin; FILLED gets
        // zero margins and then a size_xs bottom margin.
        val (buttonStyle, margin, bottomMargin) = when (buttonVO.style) {
            ButtonPopupItem.Style.WRAPPED -> Triple(
                R.style.ButtonWrappedMediumStyle,
                context.resources.getDimensionPixelSize(R.dimen.size_xs),
                null
            )
            ButtonPopupItem.Style.FILLED -> Triple(
                R.style.ButtonBottomLargeStyle,
                0,
                context.resources.getDimensionPixelSize(R.dimen.size_xs)
            )
        }
        val contextWrapper = ContextThemeWrapper(context, buttonStyle)
        return AppCompatButton(contextWrapper, null, 0).apply {
            layoutParams = LinearLayout.LayoutParams(contextWrapper, null).apply {
                setMargins(margin)
                // Only FILLED reaches this: it keeps the zero left, top and right margins and
                // replaces just the bottom one.
                if (bottomMargin != null) setMargins(leftMargin, topMargin, rightMargin, bottomMargin)
            }
            id = buttonVO.id
            text = buttonVO.text
            // Color.parseColor throws IllegalArgumentException for a string it cannot parse, so
            // bad colour data makes the bind fail.
            setViewTintColor(Color.parseColor(buttonVO.backgroundColor))
            setTextColor(Color.parseColor(buttonVO.textColor))
            setOnClickListener { onButtonClick(buttonVO, it) }
        }
    }

    private fun onButtonClick(buttonVO: ButtonPopupVO, view: View) {
        // Code 0 marks a button press; unlike the check box and radio holders, no adapter position
        // is sent, only the action and event strings.
        owner?.invoke(
            onButtonClick,
            bundleOf(
                "action" to buttonVO.action,
                "event" to buttonVO.event,
            )
        )
    }

    companion object {
        private const val onButtonClick = 0
    }
}
