package profile.documents

/**
 * The separator placed between neighbouring items of a documents section.
 */
class DocumentsOrder
