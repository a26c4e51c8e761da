package profile.documents

import app.model.DocumentType

/**
 * Open for subclasses; isSelected is mutable, and the holder reads it to choose its colours.
 */
open class AddDocumentItem(
    val type: DocumentType,
    var isSelected: Boolean = false
)
