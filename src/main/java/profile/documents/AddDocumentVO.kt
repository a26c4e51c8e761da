package profile.documents

import app.model.DocumentType2

/**
 * The "add document" tile of a document type with no document yet; [showTooltip] marks the tile
 * that currently shows the adding tooltip.
 */
open class AddDocumentVO(
    type: DocumentType2,
    var showTooltip: Boolean = false
) : AddDocumentItem(type)
