/*
 * Top-level extension helpers that read a TaxInfo holding an optional Tax and an optional
 * TaxUnited, plus helpers on Tax, TaxUnited and tax documents. Most TaxInfo getters try one of the
 * two in a fixed elvis order and fall back to 0, false, "" or null when both are absent, so that
 * order decides which source wins when both are set. Amount helpers build on sumPaidAmount: the
 * total adds paid sums to the remaining amount, and the percentage divides by that total. Status
 * helpers compare Tax.Status with PayStatus entries in the progress list, with PAID_FORCE also
 * counting as paid.
 */
package app.tax

import nameentity.NameEntity
import ru.syredex.android.common.entities.Document
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.common.entities.TaxDocument
import ru.syredex.android.common.entities.TaxUnited
import ru.syredex.android.profile.entities.Passport
import ru.syredex.android.profile.entities.Snils
import ru.syredex.android.taxes.entities.TaxPayInfo
import ru.syredex.android.taxes.entities.TaxPayInfo.PayStatus
import app.tax.dao.TaxEntity
import taxdomain.TaxUnitedEntity
import taxinfo.TaxInfoLoader.TaxInfo

fun TaxInfo.isTaxPaidByService(): Boolean {
    return tax?.isPaidByService ?: false
}

fun TaxInfo.isTaxPartialPaymentAvailable(): Boolean {
    return tax?.isPartialPaymentAvailable ?: false
}

fun TaxInfo.isTaxPenalties(): Boolean {
    return tax?.isPenalties ?: false
}

/**
 * Both must be non-null, the document's type must fit the tax document's class, and the numbers
 * must be equal; an Inn against a PASSPORT-typed document fails even with the same number.
 */
fun matchesDocument(taxDocument: TaxDocument?, document: Document?): Boolean {
    return taxDocument != null && document != null
            && isDocumentOfType(taxDocument, document.type)
            && document.number == taxDocument.number
}

/**
 * Any type other than INN, PASSPORT or SNILS, or a null taxDocument, yields false.
 */
fun isDocumentOfType(taxDocument: TaxDocument?, docType: Document.Type): Boolean {
    return docType == Document.Type.INN && taxDocument is Inn
            || docType == Document.Type.PASSPORT && taxDocument is Passport
            || docType == Document.Type.SNILS && taxDocument is Snils
}

fun TaxInfo.getPercentPaid(): Int {
    return tax?.calcPercentPaid() ?: 0
}

fun Tax.calcPercentPaid(): Int {
    // Float division and then truncation: 250 paid of a 1000 total gives 25.0, so 25.
    return (sumPaidAmount().toFloat() / getTotalAmount() * 100).toInt()
}

fun TaxInfo.getPaidAmount(): Long {
    return tax?.sumPaidAmount() ?: 0

}

// Returns -1 when the payment history cannot be summed.
fun Tax.sumPaidAmount(): Long {
    return try {
        // Null amounts count as 0, so amounts 100, null and 50 sum to 150.
        val sum = progress.sumOf { it.amount ?: 0 }
        sum
    } catch (e: Exception) {
        -1L
    }
}

fun getDocumentType(document: TaxDocument?): Document.Type? = when (document) {
    is Inn -> Document.Type.INN
    is Passport -> Document.Type.PASSPORT
    is Snils -> Document.Type.SNILS
    else -> null
}

fun List<TaxEntity>.toTaxes() = map { it.toTax() }

fun List<TaxUnitedEntity>.toUnitedTaxes() = map { it.toTaxUnited() }

fun List<NameEntity>.toNameList() = map { it.name }

fun TaxUnited.getUnitedAmount(): Long {
    // Only an unpaid united tax contributes its amount; a paid one gives 0.
    return if (isUnpaid()) amount else 0
}

private fun statusMatches(status: Tax.Status, payStatus: PayStatus): Boolean {
    // Equal values match, and a PAID status also matches a PAID_FORCE entry.
    return status.value == payStatus.value
            || status == Tax.Status.PAID
            && payStatus == PayStatus.PAID_FORCE
}

fun TaxInfo.isUnpaid(): Boolean {
    // Tax takes precedence; the united tax is checked only when tax is null.
    return tax?.isUnpaid()
            ?: taxUnited?.isUnpaid()
            ?: false
}

fun Tax.isUnpaid(): Boolean {
    return status == Tax.Status.NOT_PAID || status == Tax.Status.PAID_PARTIALLY
}

fun TaxUnited.isUnpaid(): Boolean {
    // Needs a positive amount and a first history entry that is not PAID_FORCE; an empty history
    // with a positive amount counts as unpaid.
    return amount > 0 && history.getOrNull(0)?.payStatus != PayStatus.PAID_FORCE
}

fun TaxInfo.isUnpaidWithPartialPayment(): Boolean {
    return tax?.isUnpaidAndPartialPaymentAvailable() ?: false
}

fun Tax.isPartiallyPaid(): Boolean {
    return status == Tax.Status.PAID_PARTIALLY
}

fun Tax.isUnpaidAndPartialPaymentAvailable(): Boolean {
    return isUnpaid() && isPartialPaymentAvailable
}

fun TaxInfo.getAmountDue(): Long {
    // The tax's total, remaining plus paid, is preferred over the united amount.
    return tax?.getTotalAmount()
            ?: taxUnited?.amount
            ?: 0
}

fun Tax.getTotalAmount(): Long {
    // Remaining 700 plus paid 300 gives 1000; a -1 from sumPaidAmount lowers the total by one.
    return amount + sumPaidAmount()
}

fun TaxInfo.getBaseAmount(): Long {
    // The united tax is preferred here, the reverse of getAmountDue.
    return taxUnited?.amount
            ?: tax?.amount
            ?: 0
}

fun TaxInfo.getPrincipalAmount(): Long {
    // A united tax that is not unpaid yields 0 rather than falling back to tax.amount, because
    // getUnitedAmount never returns null.
    return taxUnited?.getUnitedAmount()
            ?: tax?.amount
            ?: 0
}

fun TaxInfo.getTaxName(): String {
    return tax?.note
            ?: taxUnited?.docName
            ?: ""
}

fun TaxInfo.getTaxDocument(): Tax.Document? {
    return tax?.document
            ?: taxUnited?.document
}

fun TaxInfo.getFoundByType(): Tax.FoundByType? {
    return tax?.foundByType
}

fun TaxInfo.getUpdateTime(): Long {
    return tax?.id
        ?: taxUnited?.id
        ?: 0
}

// A present tax decides the result even when its amount is missing.
fun TaxInfo.getPaymentId(): Long? {
    val tax = this.tax
    return if (tax != null) tax.minPartialPaymentAmount
        else taxUnited?.minPartialPaymentAmount
}

fun TaxInfo.getPayInfos(): List<TaxPayInfo> {
    return tax?.progress
            ?: listOf()
}

fun Tax.getLastDescription(status: Tax.Status): String {
    // Entries with a null or blank date are dropped before matching, and the last match's date is
    // returned.
    return progress.filterNot { it.date?.isBlank() ?: true }
        .lastOrNull { statusMatches(status, it.payStatus) }
        ?.date
        ?: ""
}

/**
 * The tax's name for the details' header ("Транспортный налог"), as a united tax gives its description; "" when there is no tax.
 */
fun TaxInfo.getLastDescription(): String {
    return tax?.typeText.orEmpty()
}

fun Tax.getLastPayStatus(status: Tax.Status): PayStatus? {
    // Unlike the date variant, entries are not filtered by date first.
    return progress.lastOrNull { statusMatches(status, it.payStatus) }
        ?.payStatus
}

fun Tax.getLastInfoText(payStatus: PayStatus?): String {
    // A null payStatus matches the last entry whose payStatus is null.
    return progress.lastOrNull { it.payStatus == payStatus }
        ?.text
        ?: ""
}

fun TaxInfo.getTaxStatus(): Tax.Status? {
    return tax?.status
}

fun TaxInfo.getTaxType(): Tax.Type? {
    return tax?.type
}

fun TaxInfo.getTaxCode(): String {
    return tax?.typeText ?: ""
}

fun TaxInfo.hasUnitedTax(): Boolean {
    return taxUnited != null
}

fun Tax.isEnp(): Boolean = when (type) {
    Tax.Type.ENP -> true
    else -> false
}

fun Tax.isIpFssp(): Boolean = when (type) {
    Tax.Type.IP_FSSP -> true
    else -> false
}

fun TaxInfo.isIpFsspTax(): Boolean {
    return tax?.isIpFssp() ?: false
}
