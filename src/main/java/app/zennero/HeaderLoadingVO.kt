package app.zennero

import android.text.SpannableStringBuilder

/**
 * Null fields keep the matching placeholder icons visible in HeaderLoadingHolder.
 */
data class HeaderLoadingVO(
    var name: SpannableStringBuilder? = null,
    var description: String? = null
)
