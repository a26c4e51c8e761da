/*
 * Binds an AdditionalAccrualOrderVO into the same layout the fine rows use, but with the orders
 * accrual label. bind sets texts and amounts, toggles the new-order indicator and font, and loads
 * the map and photo with Picasso. It clears the photo first because the view is recycled. A click
 * hands the item and its id under "order_id" to the holder's owner.
 */
package fines.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.inject.CircleTransformation
import app.inject.formatMoney
import app.inject.getFontCompat
import com.squareup.picasso.Callback
import recycler.TypedLayoutViewHolder
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

class AdditionalAccrualOrderViewHolder(parent: ViewGroup) : TypedLayoutViewHolder<AdditionalAccrualOrderVO>(parent) {

    override val layoutId = R.layout.item_fines_additional_accrual

    private val indicatorView = findView<ImageView>(R.id.ivIndicator)
    private val mapView = findView<ImageView>(R.id.ivMap)
    private val photoView = findView<ImageView>(R.id.ivPhoto)

    private val dateView = findView<TextView>(R.id.tvDate)
    private val modelView = findView<TextView>(R.id.tvModel)
    private val paidAmountView = findView<TextView>(R.id.tvPaidAmount)
    private val accrualView = findView<TextView>(R.id.tvAdditionalAccrual)
    private val accrualAmountView = findView<TextView>(R.id.tvAdditionalAccrualAmount)
    private val descriptionView = findView<TextView>(R.id.tvShortDescription)

    private val picasso = App.appComponent.picasso()

    override fun bind(item: AdditionalAccrualOrderVO) {
        dateView.text = item.date
        accrualAmountView.text = item.amount.formatMoney(context)
        accrualView.setText(R.string.orders_accrual)
        paidAmountView.text = item.originalAmount.formatMoney(context)
        descriptionView.text = item.shortDescription
        modelView.text = item.model

        // An empty or null model hides the line with GONE, so there is no blank gap.
        modelView.isVisible = !item.model.isNullOrEmpty()

        if (item.isNewFine) {
            indicatorView.isVisible = true
            descriptionView.typeface = context.getFontCompat(R.font.roboto_medium)
        } else {
            // INVISIBLE keeps the layout stable. The regular font must be set explicitly, or a
            // reused view would keep the bold one.
            indicatorView.isInvisible = true
            descriptionView.typeface = context.getFontCompat(R.font.roboto_regular)
        }

        if (item.mapUrl.isNullOrEmpty()) {
            // Without this cancel, a pending load from the previous order could replace the
            // placeholder.
            picasso.cancelRequest(mapView)
            mapView.setImageResource(R.drawable.img_map_placeholder)
        } else {
            picasso.load(item.mapUrl)
                .fit()
                .placeholder(R.drawable.img_map_placeholder)
                .error(R.drawable.img_map_placeholder)
                .centerCrop()
                .into(mapView)
        }

        // Wipes the image and oval background of the previous order, so a row with neither photo
        // nor coordinates shows nothing.
        resetPhoto()

        val strokeWidth = context.resources.getDimensionPixelSize(R.dimen.fines_item_photo_border)

        if (item.photoUrl.isNullOrEmpty()) {
            picasso.cancelRequest(photoView)
            when {
                item.hasCoordinates -> {
                    val padding = context.resources.getDimensionPixelSize(R.dimen.size_xs)
                    // The pin is drawn inset by the padding. The photo branch zeroes the padding
                    // so a loaded photo fills the view.
                    photoView.setPadding(padding, padding, padding, padding)
                    photoView.setImageResource(R.drawable.ic_pin)
                }
                else -> Unit
            }
        } else {
            photoView.setPadding(0, 0, 0, 0)
            picasso.load(item.photoUrl)
                .transform(CircleTransformation(strokeWidth.toFloat()))
                .fit()
                .centerCrop()
                .into(photoView, object : Callback {

                    // The background is added only after a successful load, and the error path
                    // clears it again.
                    override fun onSuccess() {
                        photoView.setBackgroundResource(R.drawable.bg_app_oval)
                    }

                    override fun onError(e: Exception?) {
                        resetPhoto()
                    }
                })
        }
        // Rebinding replaces the listener, so the click always refers to this item.
        itemView.setOnClickListener { view -> handleClick(this, item, view) }
    }

    private fun resetPhoto() {
        photoView.setImageResource(android.R.color.transparent)
        photoView.setBackgroundResource(android.R.color.transparent)
    }

    private fun handleClick(holder: AdditionalAccrualOrderViewHolder, item: AdditionalAccrualOrderVO, view: View?) {
        val owner = holder.owner
        // A null owner makes the click a no-op.
        owner?.invoke(item, bundleOf("order_id" to item.id))
    }
}
