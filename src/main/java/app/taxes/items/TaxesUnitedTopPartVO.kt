package app.taxes.items

/**
 * Color and icon fields hold resource ids, not ARGB values.
 */
data class TaxesUnitedTopPartVO(
    val balanceStatus: String,
    val title: String,
    val balanceStatusColorRes: Int,
    val balanceStatusIconRes: Int,
)
