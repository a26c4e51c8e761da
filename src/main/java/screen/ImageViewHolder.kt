/*
 * Loads an image from ImageVO's url through the app's image loader, fitted and center-cropped. It
 * applies a RoundedTransformation whose corners are TOP when roundCorners is set and NONE
 * otherwise.
 */
package screen

import android.view.ViewGroup
import android.widget.ImageView
import adapter.delegate.LayoutDelegate
import app.inject.RoundedTransformation
import ru.syredex.android.common.app.App
import ru.syredex.android.main.popup.adapter.ImageVO
import ru.rostaxes.android.R

class ImageViewHolder(parent: ViewGroup) : LayoutDelegate(parent) {

    override val layoutRes: Int = R.layout.item_bottom_sheet_image

    private val imageView = findView<ImageView>(R.id.ivImage)

    /**
     * Read once per holder and passed as RoundedTransformation's first argument, with 0 as its
     * second.
     */
    private val imageSize = context.resources.getDimensionPixelSize(R.dimen.size_m)

    override fun bind(item: Any) {
        val imageVO = item as ImageVO
        App.appComponent().imageLoader().load(imageVO.url)
            .transform(
                RoundedTransformation(
                    imageSize,
                    0,
                    if (imageVO.roundCorners) RoundedTransformation.Corners.TOP
                    else RoundedTransformation.Corners.NONE
                )
            )
            .fit().centerCrop()
            .into(imageView)
    }
}
