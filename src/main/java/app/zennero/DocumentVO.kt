/*
 * One document tile: the fine id, the file url, its ReceiptActivity file type, the icon, and the
 * event string resource sent on click.
 */
package app.zennero

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.syredex.android.receipt.ReceiptActivity

data class DocumentVO(
        val id: Long,
        val url: String,
        val fileType: ReceiptActivity.FileType,
        @DrawableRes val iconResId: Int,
        @StringRes val clickEvent: Int
)
