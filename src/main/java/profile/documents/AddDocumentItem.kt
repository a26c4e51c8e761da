/*
 * Pairs a document type with a selection flag that can be changed later.
 */
package profile.documents

import app.model.DocumentType2

open class AddDocumentItem(
    val type: DocumentType2,
    var isSelected: Boolean = false
)
