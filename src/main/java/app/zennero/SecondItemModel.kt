package app.zennero

/**
 * One loaded offence photo in the fine details photo strip; url is the photo link.
 */
data class SecondItemModel(val url: String)
