package app.zennero

/**
 * Offence location row on the fine details screen, shown as plain address text.
 */
data class OffenceLocationVo(val address: String)
