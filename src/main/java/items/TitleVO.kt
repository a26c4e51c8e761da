package items

/** A section title row. */
data class TitleVO(val title: String)
