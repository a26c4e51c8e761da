/*
 * Stores a tax document's type and number and rebuilds a Tax.Document from them; TypeConverters
 * turn the type into its string value and back.
 */
package app.tax.dao

import ru.syredex.android.common.entities.Tax

data class TaxDocumentEntity(
    val type: Tax.Document.Type,
    val number: String,
) {

    fun toTaxDocument() = Tax.Document(type, number)

    companion object

    class TypeConverters {

        fun parseType(value: String): Tax.Document.Type {
            return Tax.Document.Type.findByValue(value)
        }

        fun formatType(type: Tax.Document.Type): String {
            return type.value
        }
    }
}
