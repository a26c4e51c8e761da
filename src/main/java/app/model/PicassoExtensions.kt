package app.model

import android.widget.ImageView
import com.squareup.picasso.Picasso

/**
 * A null url is passed through unchanged to the Picasso chain.
 */
internal fun ImageView.loadImage(picasso: Picasso, url: String?) {
    picasso.l(url).i(this)
}

/**
 * Same as loadImage, with extra steps in the chain before the target.
 */
internal fun ImageView.loadImageCropped(picasso: Picasso, url: String?) {
    picasso.l(url).f().a().i(this)
}
