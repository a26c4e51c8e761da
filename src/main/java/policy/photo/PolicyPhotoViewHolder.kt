/*
 * Shows one policy photo in a recycler list and reports taps to the owner callback. Each bind
 * clears the old image, shows the spinner, then has Picasso load the item's image URL, fitted,
 * center-cropped and rounded by the size_s radius. The spinner hides only when the load succeeds.
 * Short and long taps both pass the item to the owner, with an is_long flag that tells them apart.
 */
package policy.photo

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.os.bundleOf
import com.squareup.picasso.Callback
import app.inject.RoundedTransformation
import ru.syredex.android.common.app.App
import ru.rostaxes.android.R
import recycler.TypedLayoutViewHolder
import policyphotos.PhotoItem

class PolicyPhotoViewHolder(parent: ViewGroup)
    : TypedLayoutViewHolder<PhotoItem>(parent) {

    override val layoutId = R.layout.item_policy_photo

    private val picasso = App.get().picasso()
    private val imageView = findView<ImageView>(R.id.ivBackground)
    private val progressBar = findView<ProgressBar>(R.id.progressBar)

    override fun bind(item: PhotoItem) {
        val cornerRadius = context.resources.getDimensionPixelSize(R.dimen.size_s)
        // Clearing first keeps a recycled row from showing its previous photo while the new one
        // loads.
        imageView.setImageDrawable(null)
        progressBar.visibility = View.VISIBLE
        picasso.load(item.image.url)
                .fit()
                .centerCrop()
                .transform(RoundedTransformation(cornerRadius, 0))
                .into(imageView, object : Callback {
                    override fun onSuccess() {
                        progressBar.visibility = View.GONE
                    }

                    override fun onError(e: Exception) {
                        e.printStackTrace()
                    }
                })
        itemView.setOnClickListener {
            onPhotoClick(item, it)
        }
        itemView.setOnLongClickListener {
            onPhotoLongClick(item, it)
        }
    }

    private fun onPhotoClick(item: PhotoItem, view: View) {
        val bundle = bundleOf("is_long" to false)
        owner?.invoke(item, bundle)

    }

    private fun onPhotoLongClick(item: PhotoItem, view: View): Boolean {
        val bundle = bundleOf("is_long" to true)
        owner?.invoke(item, bundle)
        // Returning true consumes the long press, so no short click fires after it.
        return true
    }

    companion object
}
