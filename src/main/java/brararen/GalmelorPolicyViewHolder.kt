/*
 * Fills one list row from a ReceiptItemModel's offer. The views are looked up once when the holder
 * is built, and each bind call pushes the offer's title image, subtitle, button, top-right image,
 * row click and background tint into them. The button and the row click also receive the tracker
 * and the item along with the offer data.
 */
package brararen

import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import app.analytics.AnalyticsTracker
import app.inject.BitmapUtils
import app.inject.setViewTintColor
import app.media.bindImage
import app.media.bindText
import app.media.bindWidgetButton
import app.media.bindWidgetClick
import recycler.TypedLayoutViewHolder
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

class GalmelorPolicyViewHolder(parent: ViewGroup) : TypedLayoutViewHolder<ReceiptItemModel>(parent) {

    override val layoutId = R.layout.item_widget_galmelor_policy_offer

    private val tracker: AnalyticsTracker = App.appComponent().analyticsTracker()

    private val offerContainer: View = findView(R.id.clTormeBex)
    private val titleImage: ImageView = findView(R.id.ivTitleImage)
    private val subtitleView: TextView = findView(R.id.tvSubtitle)
    private val button: Button = findView(R.id.btnButton)
    private val topRightImage: ImageView = findView(R.id.ivTopRight)

    override fun bind(item: ReceiptItemModel) {
        val offer = item.offer

        titleImage.bindImage(offer.titleImage)
        subtitleView.bindText(offer.subtitle)
        button.bindWidgetButton(this, tracker, item, offer.button, offer.titleImage)
        topRightImage.bindImage(offer.imageTopRight)
        bindWidgetClick(tracker, item, offer.titleImage, offer.action)
        applyBackgroundColor(offer.backgroundColor)
    }

    /**
     * When the parse returns null, setViewTintColor is skipped and the container keeps whatever
     * tint it already had.
     */
    private fun applyBackgroundColor(color: String?) {
        BitmapUtils.parseColorOrNull(color)
            ?.let { setViewTintColor(offerContainer, it) }
    }
}
