/*
 * Binds an InfoItem into a status row: a tinted icon, a title whose colour and background tint
 * follow enabled, an optional date line from text, and a document icon shown when url is set. The
 * click handler is chosen from enabled and url and passes a code and bundle to owner. A disabled
 * row without a url is not clickable. The rounded outline is installed once in init, while
 * elevation is set only on enabled binds.
 */
package app.zennero

import android.graphics.Outline
import android.view.View
import android.view.ViewGroup
import android.view.ViewOutlineProvider
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import adapter.delegate.LayoutDelegate
import app.inject.getColorCompat
import app.inject.setImageTintRes
import app.inject.tintDrawableRes
import androidx.core.view.ViewCompat
import ru.syredex.android.receipt.ReceiptActivity
import ru.rostaxes.android.R

class StatusHolder(parent: ViewGroup) : LayoutDelegate(parent) {

    override val layoutRes: Int = R.layout.item_fine_details_status
    private val iconView: ImageView = findView(R.id.ivIcon)
    private val documentIconView: ImageView = findView(R.id.ivDocument)
    private val titleView: TextView = findView(R.id.tvStatus)
    private val dateView: TextView = findView(R.id.tvDate)
    /**
     * Captured from the layout before any bind. Rows without falseColor get these original colours
     * back, not a previous row's colour.
     */
    private val defaultDateColors = dateView.textColors

    /**
     * size_xxs in pixels, used as the elevation value by applyCorners.
     */
    private val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.size_xxs).toFloat()

    init {
        itemView.applyRoundOutline()
    }

    override fun bind(item: Any) {
        item as InfoItem

        iconView.setImageResource(item.iconRes)
        iconView.setImageTintRes(item.colorRes)

        dateView.bindDate(item)

        titleView.text = context.getString(item.labelRes)
        // An enabled row with a null trueColor gives base_black. A disabled row is always
        // base_gray and ignores trueColor.
        titleView.setTextColor(context.getColorCompat(if (item.enabled) item.trueColor ?: R.color.base_black else R.color.base_gray))

        // Same pattern for the background: secondaryColor, or base_white, when enabled, and
        // base_white_gray when disabled.
        itemView.background.tintDrawableRes(context, if (item.enabled) item.secondaryColor ?: R.color.base_white else R.color.base_white_gray)
        documentIconView.isVisible = item.url != null

        // falseColor when given, else the layout's colour, whether or not the row is enabled.
        item.falseColor?.let { dateView.setTextColor(context.getColorCompat(it)) } ?: dateView.setTextColor(defaultDateColors)

        when {
            // An enabled row takes the photo click even when it has a url; a disabled row without
            // a url gets no listener.
            item.enabled -> {
                itemView.applyCorners()

                // Click code and extra type depend on whether a document url is present
                var code = 4
                // With a url set this gives code 4 and FINE. With url null it gives code 9 and the
                // row's InfoType key as extra_type.
                var type: Any = ReceiptActivity.FileType.FINE
                if (item.url == null) {
                    code = 9
                    type = item.key
                }
                itemView.setOnClickListener { onPhotoClick(code, type, item, it) }
            }
            // A disabled row with a url sends code 4 with PAYMENT type and no extra_event.
            item.url != null -> itemView.setOnClickListener { onFileClick(item, it) }
            else -> itemView.setOnClickListener(null)
        }
    }

    private fun View.applyCorners() {
        ViewCompat.setElevation(this, cornerRadius)
    }

    private fun View.applyRoundOutline() {
        outlineProvider = object : ViewOutlineProvider() {
            override fun getOutline(view: View, outline: Outline) {
                // Reads size_xxl here, not the cornerRadius field. It uses the view's current size
                // each time the outline is requested.
                val cornerRadius = this@applyRoundOutline.context.resources.getDimensionPixelSize(R.dimen.size_xxl)
                outline.setRoundRect(0, 0, view.width, view.height, cornerRadius.toFloat())
            }
        }
    }

    private fun onPhotoClick(code: Int, fileType: Any, item: InfoItem, view: View) {
        owner?.invoke(code, bundleOf(
                "extra_type" to fileType,
                "extra_url" to item.url,
                "extra_id" to item.id,
                "extra_event" to item.subtitleRes
        ))
    }

    private fun onFileClick(item: InfoItem, view: View) {
        owner?.invoke(4, bundleOf(
                "extra_type" to ReceiptActivity.FileType.PAYMENT,
                "extra_url" to item.url,
                "extra_id" to item.id
        ))
    }

    /**
     * Null text empties and hides the view, so a reused row never shows a previous row's date.
     */
    private fun TextView.bindDate(item: InfoItem) {
        item.text?.let {
            text = it
            visibility = View.VISIBLE
        } ?: run {
            text = ""
            visibility = View.GONE
        }
    }

    companion object

}
