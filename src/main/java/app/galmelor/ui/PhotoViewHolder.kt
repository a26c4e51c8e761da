/*
 * Recycler holder that shows one PhotoVO as a rounded thumbnail through Picasso. bind casts the
 * item to PhotoVO, so it must only receive that type. A tap passes the item to owner with an empty
 * bundle.
 */
package app.galmelor.ui

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import app.inject.RoundedTransformation
import app.ui.binding.ForegroundImageBinding
import com.squareup.picasso.RequestCreator
import recycler.LayoutViewHolder
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R

class PhotoViewHolder(parent: ViewGroup) : LayoutViewHolder(parent) {

    override val layoutId: Int = R.layout.item_galmelor_policy_photo
    private val picasso = App.component().getPicasso()
    private val binding = ForegroundImageBinding.bind(itemView)

    override fun bind(data: Any) = bindItem(data as PhotoVO)

    fun bindItem(value: PhotoVO) {
        itemView.setOnClickListener { onItemClick(this, value, it) }
        // The file takes precedence; previewUrl is used only when file is null.
        val requestCreator = if (value.file == null) picasso.load(value.previewUrl) else picasso.load(value.file)

        loadPhoto(requestCreator)
    }

    private fun loadPhoto(requestCreator: RequestCreator) {
        // The corner radius comes from the size_xs dimension, with no margin.
        requestCreator
            .transform(
                RoundedTransformation(
                    radius = itemView.context.resources.getDimensionPixelSize(R.dimen.size_xs),
                    margin = 0
                )
            )
            .into(binding.imageView)
    }

    private fun onItemClick(holder: PhotoViewHolder, item: PhotoVO, itemView: View) {
        // Nothing happens when owner is null.
        owner?.invoke(item, Bundle.EMPTY)
    }
}
