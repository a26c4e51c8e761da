/*
 * Binds an unpaid fine row with its date, amount, description, model, map thumbnail, photo or pin,
 * new-fine marker and discount deadline. The amount colour and the discount badge depend on the
 * fine status. Picasso requests for the map and the photo are cancelled or replaced on each bind,
 * so a recycled row does not show another fine's images. A tap passes the fine id to the owner
 * callback, if one is set.
 */
package fines.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import app.inject.CircleTransformation
import app.inject.DateUtils
import app.inject.formatMoney
import app.inject.getFontCompat
import com.squareup.picasso.Callback
import fines.list.NotPaidFineVO.FineStatus
import recycler.LayoutViewHolder
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

class NotPaidFineViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {
    @LayoutRes
    override val layoutId = R.layout.item_fines_not_paid

    private val amountView = findView<TextView>(R.id.tvAmount)
    private val dateView = findView<TextView>(R.id.tvDate)
    private val discountBadgeView = findView<TextView>(R.id.tvDiscountBadge)
    private val offenceShortDescription = findView<TextView>(R.id.tvShortDescription)
    private val modelView = findView<TextView>(R.id.tvModel)
    private val mapImageView = findView<ImageView>(R.id.ivMap)
    private val indicatorImageView = findView<ImageView>(R.id.ivIndicator)
    private val photoView = findView<ImageView>(R.id.ivPhoto)
    private val discountEndDateView = findView<TextView>(R.id.tvDiscountEndDate)
    private val discountEndDateContainerView = findView<View>(R.id.viewDiscountEndDate)

    private val picasso = App.instance.picasso()

    override fun bind(item: Any) = bindItem(item as NotPaidFineVO)

    private fun hideDiscountEnd() {
        discountEndDateContainerView.visibility = View.GONE
        discountEndDateView.visibility = View.GONE
    }

    private fun clearPhoto() {
        photoView.setImageResource(android.R.color.transparent)
        photoView.setBackgroundResource(android.R.color.transparent)
    }

    private fun showDiscountEnd(date: String) {
        discountEndDateView.text = date
        discountEndDateContainerView.visibility = View.VISIBLE
        discountEndDateView.visibility = View.VISIBLE
    }

    private fun bindDiscount(item: NotPaidFineVO) {
        // The deadline is shown only for a discount status that has an end time; a discount
        // without a date still shows the badge but no deadline.
        if (item.status == FineStatus.DISCOUNT && item.discountUntil != null) {
            showDiscountEnd(context.getString(
                R.string.fine_details_header_discount_date,
                DateUtils.formatMillis(item.discountUntil, "dd MMM")
            ))
        } else {
            hideDiscountEnd()
        }
    }

    fun bindItem(item: NotPaidFineVO) {
        dateView.text = item.date
        amountView.text = item.amount.formatMoney(context)
        offenceShortDescription.text = item.shortDescription
        modelView.text = item.model
        modelView.visibility = if (!item.model.isNullOrEmpty()) View.VISIBLE else View.GONE
        // This is an exhaustive when over FineStatus, so adding a status will not compile until a
        // colour is chosen for it.
        val color = when (item.status) {
            FineStatus.NOTHING -> R.color.base_secondary_gray
            FineStatus.OVERDUE -> R.color.base_red
            FineStatus.DISCOUNT -> R.color.base_green
        }

        if (item.isNewFine) {
            indicatorImageView.visibility = View.VISIBLE
            offenceShortDescription.typeface = context.getFontCompat(R.font.roboto_medium)
        } else {
            // INVISIBLE keeps the space of the indicator, so text stays aligned between new and
            // old fines.
            indicatorImageView.visibility = View.INVISIBLE
            offenceShortDescription.typeface = context.getFontCompat(R.font.roboto_regular)
        }

        // The amount is black for NOTHING, red for OVERDUE and green for DISCOUNT.
        amountView.setTextColor(
            ContextCompat.getColor(context,
                if (item.status == FineStatus.NOTHING) R.color.base_black else color))
        discountBadgeView.visibility = if (item.status == FineStatus.DISCOUNT) View.VISIBLE else View.GONE

        // The placeholder covers both the loading time and any error, so the map slot is never
        // left empty.
        if (!item.mapUrl.isNullOrEmpty()) {
            picasso.load(item.mapUrl)
                .fit()
                .placeholder(R.drawable.img_map_placeholder)
                .error(R.drawable.img_map_placeholder)
                .centerCrop()
                .into(mapImageView)
        } else {
            // Cancels an earlier map load for this recycled view so it cannot replace the
            // placeholder later.
            picasso.cancelRequest(mapImageView)
            mapImageView.setImageResource(R.drawable.img_map_placeholder)
        }
        // Cancelling and clearing first keeps a previous fine's photo or oval background from
        // staying visible while the new one loads or when there is none.
        picasso.cancelRequest(photoView)
        clearPhoto()
        val radius = context.resources.getDimensionPixelSize(R.dimen.fines_item_photo_border)
        when {
            !item.photoUrl.isNullOrEmpty() -> {
                // Resets any padding left by an earlier pin bind, so the photo fills the view.
                photoView.setPadding(0, 0, 0, 0)
                picasso.load(item.photoUrl)
                    .transform(CircleTransformation(radius.toFloat()))
                    .fit()
                    .centerCrop()
                    .into(photoView, object : Callback {
                        override fun onError(e: Exception?) {
                            clearPhoto()
                        }

                        override fun onSuccess() {
                            // The oval background is added only after a successful load.
                            photoView.setBackgroundResource(R.drawable.bg_app_oval)
                        }
                    })
            }
            // A pin icon is shown only when there is no photo URL; with neither, the view stays
            // transparent.
            item.hasCoordinates -> {
                val padding =
                    context.resources.getDimensionPixelSize(R.dimen.size_xs)
                photoView.setPadding(padding, padding, padding, padding)
                photoView.setImageResource(R.drawable.ic_pin)
            }
        }
        // The listener is replaced on each bind, so the tap reports the fine bound last.
        itemView.setOnClickListener {
            owner?.invoke(item, bundleOf("fine_id" to item.id))
        }
        bindDiscount(item)
    }
}
