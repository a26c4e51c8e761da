package feed

/**
 * A row of a list adapter that DiffUtil compares: [content] tells which row it is, [value] what
 * it shows. Rows name their identity under one of the names below; each falls back to the next.
 */
interface ListItem {

    /** Identity of the row: two rows with the same content are the same row. */
    val content: String
        get() = key

    val key: String
        get() = stableId

    val stableId: String
        get() = idText

    val idText: String
        get() = type

    /** For rows that are one of a kind, such as a header; by default the row's class. */
    val type: String
        get() = javaClass.name

    /** What the row shows; a changed value rebinds the row. */
    val value: String
}
