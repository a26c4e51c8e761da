/*
 * Binds a PlateVO into a plate-shaped widget row. It sets the number, the region and two icons,
 * picks colors by selection state, and wires clicks through bindWidgetClick with the analytics
 * manager and the plate's event name. Within the number, the first run of two or more digits is
 * drawn at the text_subtitle size. Colors that fail to parse are skipped, so a recycled view keeps
 * the colors from its previous bind.
 */
package galmelor.plate

import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.DimenRes
import androidx.constraintlayout.widget.ConstraintLayout
import app.inject.BitmapUtils
import app.inject.setViewTintColor
import app.media.bindWidgetClick
import app.media.bindIcon
import app.media.bindText
import recycler.LayoutViewHolder
import ru.syredex.android.common.app.App
import ru.syredex.android.feed.widget.base.WidgetText
import ru.rostaxes.android.R

class GalmelorPlateViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId = R.layout.item_widget_galmelor_policy_plate

    /**
     * Fetched from the app component once per holder, at construction.
     */
    private val settings = App.appComponent().analyticsManager()

    private val plateLayout = findView<ConstraintLayout>(R.id.clPlate)
    private val numberText = findView<TextView>(R.id.tvNumber)
    private val regionText = findView<TextView>(R.id.tvRegion)
    private val topRightIcon = findView<ImageView>(R.id.ivTopRight)
    private val centerIcon = findView<ImageView>(R.id.ivCenter)

    /**
     * The model must be a PlateVO, or the cast fails.
     */
    override fun bind(model: Any) = bindItem(model as PlateVO)

    fun bindItem(plateItem: PlateVO) {
        bindNumber(plateItem.plate.number)
        regionText.bindText(plateItem.plate.region)
        topRightIcon.bindIcon(plateItem.plate.imageTopRight)
        centerIcon.bindIcon(plateItem.plate.imageCenter)
        applyColors(plateItem)
        bindWidgetClick(settings, plateItem, plateItem.plate.number?.text, plateItem.plate.action, eventName = plateItem.plate.eventPlateClicked)
    }

    private fun bindNumber(text: WidgetText?) {
        numberText.bindText(text)
        // Digit sizing runs only when the number view is visible after binding.
        if (numberText.visibility == View.VISIBLE) {
            applyDigitSize(numberText, R.dimen.text_subtitle)
        }
    }

    private fun applyColors(item: PlateVO) {
        // When the item is not selected, the number text takes the region's color, as the region
        // text does.
        val color = if (item.isSelected) item.plate.selectedBackgroundColor else item.plate.backgroundColor
        val textColor = if (item.isSelected) item.plate.selectedTextColor else item.plate.region?.color
        val regionColor = if (item.isSelected) item.plate.selectedTextColor else item.plate.region?.color

        BitmapUtils.parseColorOrNull(color)?.let { plateLayout.setViewTintColor(it) }
        BitmapUtils.parseColorOrNull(textColor)?.let { numberText.setTextColor(it) }
        BitmapUtils.parseColorOrNull(regionColor)?.let { regionText.setTextColor(it) }
    }

    /**
     * Scans for the first run of digits and stops at the first non-digit after it. For "A123BC",
     * firstDigit is 1 and lastDigit is 3, so "123" is resized. For "A1B", lastDigit stays -1, so a
     * single digit gets no span.
     */
    private fun applyDigitSize(view: TextView, @DimenRes dimenId: Int) {
        var firstDigit = -1
        var lastDigit = -1
        for (i in 0 until view.text.length) {
            if (view.text[i].isDigit()) {
                if (firstDigit == -1) {
                    firstDigit = i
                } else {
                    lastDigit = i
                }
            } else if (firstDigit != -1 || lastDigit != -1) {
                break
            }
        }
        if (firstDigit != -1 && lastDigit != -1) {
            val spannable = SpannableString(view.text)
            val dimen = view.resources.getDimensionPixelSize(dimenId)
            // The span end is exclusive, so lastDigit is incremented to include the final digit.
            spannable.setSpan(AbsoluteSizeSpan(dimen), firstDigit, lastDigit.inc(), Spanned.SPAN_INCLUSIVE_INCLUSIVE)
            view.text = spannable
        }
    }
}
