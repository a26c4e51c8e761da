/*
 * An AddDocumentItem whose selection flag always starts as false.
 */
package profile.documents

import app.model.DocumentType2

internal class UnselectedAddDocumentItem(type: DocumentType2) : AddDocumentItem(type)
