package viewobjects

/** One line of the payee details shown under the details expander. */
data class PayeeInfoVO(val text: String)
