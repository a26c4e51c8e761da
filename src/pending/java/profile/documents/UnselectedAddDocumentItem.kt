package profile.documents

import app.model.DocumentType

/**
 * Always starts with isSelected false, but the flag can still be changed afterwards.
 */
internal class UnselectedAddDocumentItem(type: DocumentType) : AddDocumentItem(type)
