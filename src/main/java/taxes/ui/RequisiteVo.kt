/*
 * Row data for RequisiteHolder; a null iconUrl leaves the icon empty.
 */
package taxes.ui

import ru.syredex.android.taxes.entities.TaxDetail

class RequisiteVo(
    val title: String,
    val value: String,
    val iconUrl: String?,
    val type: TaxDetail.Type
)
