package app.zennero

/**
 * Insurance offer row on the fine details screen; id is the profile id sent with the click.
 */
data class InsuranceVo(val id: Long)
