package nameentity

/**
 * A stored row reduced to its display name; toNameList in app.tax turns a list of them into the
 * plain names.
 */
data class NameEntity(
    val name: String,
)
