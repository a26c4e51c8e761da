/*
 * Holds one share target's display title and icon plus its package, class and URL fields, all
 * defaulting to empty or null.
 */
package share.targets

import android.graphics.drawable.Drawable

class ShareItem(
    val title: String = "",
    val icon: Drawable? = null,
    val packageName: String = "",
    val className: String = "",
    val url: String = "",
    val alternativeUrl: String = ""
)
