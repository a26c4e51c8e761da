package doc.popup

import ru.syredex.android.common.entities.Document

data class DocumentEntity(val type: Document.Type?,
                          val number: String?
) {

    /**
     * A missing type becomes UNKNOWN so the Document always has a type; the number stays nullable.
     */
    fun toDocument(): Document = Document(type = type ?: Document.Type.UNKNOWN, number = number)

    companion object

    // Converts a document type to and from its string value
    class DocumentConverter {
        fun fromValue(value: String): Document.Type = Document.Type.fromValue(value)
        fun toValue(type: Document.Type): String = type.value
    }
}
