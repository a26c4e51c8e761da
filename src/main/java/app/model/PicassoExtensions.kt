/*
 * ImageView extensions that load a URL through the given Picasso instance, either at natural size
 * or resized to fill the view and center-cropped.
 */
package app.model

import android.widget.ImageView
import com.squareup.picasso.Picasso

internal fun ImageView.loadImage(picasso: Picasso, url: String?) {
    picasso.load(url).into(this)
}

internal fun ImageView.loadImageCropped(picasso: Picasso, url: String?) {
    picasso.load(url).fit().centerCrop().into(this)
}
