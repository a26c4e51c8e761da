package app.zennero

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.syredex.android.fines.details.info.InfoPresenter
import ru.rostaxes.android.R

/**
 * Null colors fall back in StatusHolder: black title, white background.
 */
class InfoItem(
        val key: InfoPresenter.InfoType,
        @StringRes val labelRes: Int,
        val text: String?,
        val subtitleRes: Int,
        @DrawableRes val iconRes: Int = R.drawable.ic_check_round,
        @ColorRes val colorRes: Int = R.color.base_green,
        val url: String? = null,
        var enabled: Boolean = true,
        var id: Long = 0,
        @ColorRes val trueColor: Int? = null,
        @ColorRes val falseColor: Int? = null,
        @ColorRes val secondaryColor: Int? = null
)
