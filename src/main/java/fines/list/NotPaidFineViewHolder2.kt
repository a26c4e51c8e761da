/*
 * Binds a NotPaidOrder item into an unpaid-fine row: texts, a red amount, a new-fine marker, a map
 * preview and a round photo loaded through the app-wide Picasso. The holder is reused across
 * items, so bind resets every view it touches, cancelling pending loads and clearing the photo,
 * before it applies the new item. Taps go to owner with the item and an order_id bundle.
 */
package fines.list

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import app.inject.CircleTransformation
import app.inject.formatAmount
import app.inject.getFontCompat
import com.squareup.picasso.Picasso
import recycler.TypedLayoutViewHolder
import fines.list.NotPaidOrderVO as NotPaidOrder
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

class NotPaidFineViewHolder2(parent: ViewGroup) : TypedLayoutViewHolder<NotPaidOrder>(parent) {

    override val layoutId = R.layout.item_fines_not_paid

    private val amountView = findView(R.id.tvAmount) as TextView
    private val dateView = findView(R.id.tvDate) as TextView
    private val discountBadgeView = findView(R.id.tvDiscountBadge) as TextView
    private val shortDescriptionView = findView(R.id.tvShortDescription) as TextView
    private val modelView = findView(R.id.tvModel) as TextView
    private val mapIcon = findView(R.id.ivMap) as ImageView
    private val indicatorIcon = findView(R.id.ivIndicator) as ImageView
    private val photoView = findView(R.id.ivPhoto) as ImageView

    private val imageLoader: Picasso = App.instance.picasso

    override fun bind(item: NotPaidOrder) {
        // дата оформления штрафа
        dateView.text = item.date
        // Сумма штрафа
        amountView.text = item.amount.formatAmount(context)
        // наименование правонарушения
        shortDescriptionView.text = item.shortDescription
        // модель авто
        modelView.text = item.model
        // Hides the model line when model is null or empty, so no blank line remains.
        modelView.isVisible = !item.model.isNullOrEmpty()

        // индикатор нового штрафа
        if (item.isNewFine) {
            indicatorIcon.visibility = View.VISIBLE
            shortDescriptionView.typeface = context.getFontCompat(R.font.roboto_medium)
        } else {
            // INVISIBLE rather than GONE keeps the indicator's space, so the layout does not shift
            // between new and older items.
            indicatorIcon.visibility = View.INVISIBLE
            shortDescriptionView.typeface = context.getFontCompat(R.font.roboto_regular)
        }
        amountView.setTextColor(ContextCompat.getColor(context, R.color.base_red))

        // Скидка спрятана всегда
        discountBadgeView.visibility = View.GONE
        // отображение карты
        if (!item.mapUrl.isNullOrEmpty()) {
            // The placeholder shows while loading and on error, so the map slot is never left
            // empty.
            imageLoader.load(item.mapUrl)
                .fit()
                .placeholder(R.drawable.img_map_placeholder)
                .error(R.drawable.img_map_placeholder)
                .centerCrop()
                .into(mapIcon)
        } else {
            // Cancelling stops an earlier item's map load from landing in this reused view after
            // the placeholder is set.
            imageLoader.cancelRequest(mapIcon)
            mapIcon.setImageResource(R.drawable.img_map_placeholder)
        }

        /// Отображение фото и ошибка загрузки фото
        val size = context.resources.getDimensionPixelSize(R.dimen.fines_item_photo_border)
        // Cancelling and clearing first ensures a recycled row never shows the previous item's
        // photo, pin or oval background.
        imageLoader.cancelRequest(photoView)
        clearPhoto()
        if (!item.photoUrl.isNullOrEmpty()) {
            // Removes padding that the pin branch may have added on an earlier bind.
            photoView.setPadding(0, 0, 0, 0)
            imageLoader.load(item.photoUrl)
                .transform(CircleTransformation(size.toFloat()))
                .fit()
                .centerCrop()
                .into(
                    photoView,
                    object : com.squareup.picasso.Callback {
                        // On failure the row falls back to the cleared, transparent state instead
                        // of a broken image.
                        override fun onError(e: Exception) {
                            clearPhoto()
                        }

                        override fun onSuccess() {
                            // The oval background appears only after a successful load.
                            photoView.setBackgroundResource(R.drawable.bg_app_oval)
                        }
                    }
                )
        } else if (item.hasCoordinates) {
            // With no photo but with coordinates, a padded pin icon is shown. With neither, the
            // photo stays cleared.
            val paddings = context.resources.getDimensionPixelSize(R.dimen.size_xs)
            photoView.setPadding(paddings, paddings, paddings, paddings)
            photoView.setImageResource(R.drawable.ic_pin)
        }

        // обработка кликов
        itemView.setOnClickListener { view ->
            dispatchClick(item, view)
        }
    }

    private fun clearPhoto() {
        photoView.setImageResource(android.R.color.transparent)
        photoView.setBackgroundResource(android.R.color.transparent)
    }

    private fun dispatchClick(item: NotPaidOrder, view: View) {
        // If owner is null, the tap is ignored. The bundle carries the item id under the key
        // order_id.
        owner?.invoke(item, bundleOf("order_id" to item.id))
    }
}
