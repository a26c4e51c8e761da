/*
 * Binds a CardItemVO onto the card widget layout. bindItem passes each field to a setter that
 * shows or hides its view and applies colors, loads the icon and photo through the app image
 * loader, and sets the background. It then wires the button click and the whole-card click, each
 * reporting an analytics event. Views are looked up once when the holder is created and reused on
 * every bind, so each setter recomputes visibility every time.
 */
package card

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.inject.RoundedTransformation
import app.inject.setViewTintColor
import app.media.applyBackground
import app.media.bindButtonState
import app.media.bindWidgetClick
import recycler.LayoutViewHolder
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

internal class CardItemViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {
    override val layoutId = R.layout.item_widget_card_item

    /**
     * One analytics manager, passed to both click bindings.
     */
    private val prefs = App.component().analyticsManager()
    private val titleView: TextView = findView(R.id.tvTitle)
    private val uinView: TextView = findView(R.id.tvUin)
    private val iconView: ImageView = findView(R.id.ivIcon)
    private val photoView: ImageView = findView(R.id.ivPhoto)
    private val dateView: TextView = findView(R.id.tvDate)
    private val subtitleView: TextView = findView(R.id.tvSubtitle)
    private val amountView: TextView = findView(R.id.tvAmount)
    private val discountView: TextView = findView(R.id.tvDiscount)
    private val discountDateView: TextView = findView(R.id.tvDiscountEndDate)
    private val discountDateBlock: View = findView(R.id.viewDiscountEndDate)
    private val feeView: TextView = findView(R.id.tvFee)
    private val actionButton: Button = findView(R.id.btnAction)
    private val actionBackground: View = findView(R.id.viewButtonBackground)

    /**
     * The amount is always shown; a null color leaves the view's current text color.
     */
    private fun setAmount(value: String, color: Int?) = with(amountView) {
        text = value

        if (color != null) setTextColor(color)
    }

    private fun setButtonBackground(color: Int?) {
        if (color != null) actionBackground.setViewTintColor(color)
    }

    /**
     * A null date hides the view without clearing its text, so old text stays set but is not
     * shown.
     */
    private fun setDate(value: String?, color: Int?) = with(dateView) {
        if (value != null) text = value

        visibility = if (value != null) View.VISIBLE else View.GONE

        if (color != null) setTextColor(color)
    }

    /**
     * One value drives three views: the discount label, the end date text and its block all share
     * one visibility, and the date text is assigned even when null.
     */
    private fun setDiscount(value: String?) {
        val visibility = if (value != null) View.VISIBLE else View.GONE

        discountView.visibility = visibility
        discountDateView.visibility = visibility
        discountDateBlock.visibility = visibility

        discountDateView.text = value
    }

    private fun setFee(value: String?) = with(feeView) {
        if (value != null) text = value

        visibility = if (value != null) View.VISIBLE else View.GONE
    }

    private fun setSubtitle(value: String?, color: Int?)  = with(subtitleView) {
        if (value != null) text = value

        visibility = if (value != null) View.VISIBLE else View.GONE

        if (color != null) setTextColor(color)
    }

    /**
     * Unlike the other setters, a missing background color swaps in a transparent background. A
     * tint from an earlier bind therefore does not carry over.
     */
    private fun setUin(value: String?, textColor: Int?, backgroundColor: Int?) = with(uinView) {
        if (value != null) text = value

        visibility = if (value != null) View.VISIBLE else View.GONE

        if (backgroundColor != null) setViewTintColor(backgroundColor)
        else setBackgroundResource(android.R.color.transparent)

        if (textColor != null) setTextColor(textColor)
    }

    /**
     * Event params with a single "label" entry resolved from a string resource.
     */
    private fun createLabelMap(label: Int) = mapOf("label" to context.getString(label))

    /**
     * Unlike loadPhoto, the icon view is never hidden, and the url goes to the loader without a
     * null check.
     */
    private fun loadIcon(url: String?) {
        App.component().imageLoader()
            .load(url)
            .into(iconView)
    }

    /**
     * A missing url hides the photo. Otherwise the photo is shown and loaded with a
     * RoundedTransformation sized by the size_m dimension in pixels.
     */
    private fun loadPhoto(url: String?) {
        if(url != null){
            photoView.visibility = View.VISIBLE
            App.component().imageLoader()
                .load(url)
                .transform(RoundedTransformation(context.resources.getDimensionPixelSize(R.dimen.size_m), 0))
                .into(photoView)
        }else{
            photoView.visibility = View.GONE
        }
    }

    /**
     * The adapter must give this holder only CardItemVO items; any other item throws
     * ClassCastException at the cast.
     */
    override fun bind(item: Any) = bindItem(item as CardItemVO)

    fun bindItem(item: CardItemVO) {
        titleView.text = item.title

        setUin(item.uinText, item.uinTextColor, item.uinBackgroundColor)
        setDate(item.date, item.dateColor)
        setSubtitle(item.subtitle, item.subtitleColor)
        setAmount(item.amount, item.amountColor)
        setDiscount(item.discountDate)
        setFee(item.feeText)
        setButtonBackground(item.buttonBackgroundColor)

        loadIcon(item.iconImage)
        loadPhoto(item.photoImage)

        // Both optional background colors go to applyBackground, together with the size_m
        // dimension resource.
        itemView.applyBackground(item.background1, item.background2, R.dimen.size_m)

        // The button uses its own text, colors and action. The item title serves as the widget
        // type, and the params carry the click-action label.
        actionButton.bindButtonState(
            wvHolder = this,
            analyticsManager = prefs,
            item = item,
            widgetType = item.title,
            eventButtonClicked = item.event,
            text = item.buttonText,
            textColor = item.buttonTextColor,
            bgColor = item.buttonColor,
            action = item.buttonAction,
            eventParams = createLabelMap(R.string.event_feed_widget_click_action)
        )

        // The whole-card click runs item.action with the click-item label, so analytics can tell
        // card clicks from button clicks.
        bindWidgetClick(
            analyticsManager = prefs,
            item = item,
            widgetType = item.title,
            eventName = item.event,
            action = item.action,
            eventParams = createLabelMap(R.string.event_feed_widget_click_item)
        )
    }
}
