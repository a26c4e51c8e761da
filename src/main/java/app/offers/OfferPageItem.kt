/*
 * Describes one offers page: raw animation, title and subtitle strings, and looping.
 */
package app.offers

import androidx.annotation.RawRes
import androidx.annotation.StringRes

class OfferPageItem(
    @RawRes val animation: Int,
    @StringRes val title: Int,
    @StringRes val subtitle: Int,
    val repeat: Boolean = false
)
