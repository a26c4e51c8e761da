/*
 * Links a document record to an optional car, driver licence or INN id. It tags the record with a
 * document type whose string value is mapped back through fromValue.
 */
package app.vehicle

data class Hash(
    val id: Long,
    val carId: Long?,
    val dlId: Long?,
    val innId: Long?,
    val type: DocumentType,
    val version: String?
) {
    /**
     * The value is the string form matched by fromValue, for example "dl" maps to DL.
     */
    enum class DocumentType(val value: String) {
        TRANSPORT(value = "car"),
        DL(value = "dl"),
        INN(value = "inn");

        companion object {
            // Unknown values fall back to TRANSPORT
            fun fromValue(value: String): DocumentType {
                return values().firstOrNull { it.value == value } ?: TRANSPORT
            }
        }
    }
}
