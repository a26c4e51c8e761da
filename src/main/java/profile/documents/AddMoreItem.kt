package profile.documents

import app.model.DocumentType2

/**
 * The tile that adds one more document of [type] to a section that already has some.
 */
class AddMoreItem(type: DocumentType2) : AddDocumentVO(type)
