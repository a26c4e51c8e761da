/*
 * Styles a single text view from a TextVO, setting its text, colour, size in sp, gravity and one
 * of three Roboto fonts. Every property is set on each bind, so a reused holder carries nothing
 * over from its previous item.
 */
package screen

import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatTextView
import adapter.delegate.LayoutDelegate
import app.inject.getColorCompat
import app.inject.getFontCompat
import ru.syredex.android.main.popup.adapter.TextVO
import ru.syredex.android.main.popup.item.TextPopupItem
import ru.rostaxes.android.R

class TextViewHolder(parent: ViewGroup) : LayoutDelegate(parent) {

    override val layoutRes: Int = R.layout.item_bottom_sheet_text

    private val textView = findView<AppCompatTextView>(R.id.tvText)

    override fun bind(item: Any) {
        val textVO = item as TextVO
        // A null colour falls back to base_black; a non-null string that parseColor cannot read
        // throws instead.
        val textColor = textVO.textColor
            ?.let { Color.parseColor(it) }
            ?: context.getColorCompat(R.color.base_black)

        val fontRes = when (textVO.font) {
            TextPopupItem.Font.REGULAR -> R.font.roboto_regular
            TextPopupItem.Font.MEDIUM -> R.font.roboto_medium
            TextPopupItem.Font.BOLD -> R.font.roboto_bold
        }

        val gravity = when (textVO.gravity) {
            TextPopupItem.Gravity.LEFT -> Gravity.LEFT
            TextPopupItem.Gravity.CENTER -> Gravity.CENTER
        }

        textView.text = textVO.text
        textView.setTextColor(textColor)
        // textSize is taken as sp, so it scales with the user's font size setting; for example, 14
        // gives 14 sp.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textVO.textSize.toFloat())
        textView.gravity = gravity

        // The chosen font resource is resolved with the text view's own context.
        textView.typeface = textView.context.getFontCompat(fontRes)
    }
}
