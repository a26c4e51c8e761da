/*
 * Row data for StatusHolder, which reads every field. enabled chooses between the given colours
 * and the grey/white fallbacks, url decides the document icon and the click type, and key and
 * subtitleRes travel in the click bundle.
 */
package app.zennero

import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import ru.syredex.android.fines.details.info.InfoPresenter
import ru.rostaxes.android.R

/**
 * The secondary constructor passes type as key, title as labelRes, description as text, action as
 * url and offenceId as id. enabled and id are var, so they can change after construction.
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
) {

    /**
     * Status-row shape used by JalbeTiaFactory: event goes out as subtitleRes, the icon background as the
     * icon tint, title/subtitle/value colors as trueColor/falseColor/secondaryColor; a row whose action is
     * still loading is disabled.
     */
    constructor(
            type: InfoPresenter.InfoType,
            @StringRes title: Int,
            description: String?,
            @StringRes event: Int,
            @DrawableRes icon: Int,
            @ColorRes iconBackgroundColor: Int,
            @ColorRes titleColor: Int? = null,
            @ColorRes subtitleColor: Int? = null,
            @ColorRes valueColor: Int? = null,
            action: String? = null,
            actionLoading: Boolean = false,
            offenceId: Long = 0,
    ) : this(type, title, description, event, icon, iconBackgroundColor, action, !actionLoading, offenceId,
            titleColor, subtitleColor, valueColor)
}
