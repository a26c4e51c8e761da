/*
 * Model for one status row; the defaults give a black label, a green check icon and a white
 * background.
 */
package taxes.ui

import ru.syredex.android.common.entities.Tax
import ru.rostaxes.android.R

data class StatusVO(
        val status: String,
        val date: String,
        val icon: Int = R.drawable.ic_check_round,
        val statusColor: Int = R.color.base_black,
        val iconColor: Int = R.color.base_green,
        val background: Int = R.color.base_white,
        val clickedStatus: Tax.Status? = null
)
