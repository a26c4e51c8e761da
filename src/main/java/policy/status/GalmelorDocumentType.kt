/*
 * Lists document types, each tied to a string value, and maps a string back to its constant.
 */
package policy.status

enum class GalmelorDocumentType(
    val value: String
) {
    NONE(""),
    BUY_POLICY("galmelor_document_buy_policy"),
    PROLONGATION("galmelor_document_prolongation"),
    CALCULATION_OFFERS("galmelor_document_calculation_offers"),
    OFFER_UNPAID("galmelor_document_offer_unpaid"),
    OFFER_PAID("galmelor_document_offer_paid"),
    POLICY_RECEIVED("galmelor_document_policy_received");

    companion object {
        fun fromValue(value: String?): GalmelorDocumentType {
            // Searches all constants in declaration order; null or any string that matches no
            // value yields NONE rather than throwing.
            return values().firstOrNull { it.value == value } ?: NONE
        }

        /** The same lookup as fromValue, keyed by a status item's status. */
        fun fromStatus(status: String?): GalmelorDocumentType = fromValue(status)
    }
}
