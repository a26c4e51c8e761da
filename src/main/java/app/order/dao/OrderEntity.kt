/*
 * Holds one order's stored fields and maps them in constructor order onto a common Order. Most
 * fields are read-only, but inn, isNewOrder and creationDate can change in place, and fineId and
 * taxId are set after construction.
 */
package app.order.dao

import ru.syredex.android.common.entities.Order
import ru.syredex.android.common.entities.PayStatus
import ru.syredex.android.common.entities.Person

data class OrderEntity(
    val id: Long,
    val amount: Long,
    val amountToPay: Long,
    val accrualOriginalAmount: Long,
    val number: String,
    val sts: String?,
    val license: String?,
    var inn: String?,
    val date: Long,
    val uin: String,
    val description: String,
    val departmentName: String,
    val departmentPhone: String,
    val status: String,
    val imgUrl: String?,
    val fileUrl: String?,
    val entityName: String,
    val progress: List<PayStatus>,
    val closedByUser: Boolean,
    val person: Person,
    val deletedByUser: Boolean,
    val deletedDate: Long?,
    val stsId: Long?,
    val licenseId: Long?,
    val innId: Long?,
    var isNewOrder: Boolean,
    var creationDate: Long?
) {
    /**
     * Declared in the class body, so it is left out of equals, hashCode, toString and copy; a copy
     * starts with null here.
     */
    var fineId: Long? = null

    /**
     * A body property like fineId, so it is outside data-class equality; toOrder does not pass it
     * on.
     */
    var taxId: Long? = null

    /**
     * Arguments are positional, so they must match the Order constructor's order. Swapping two
     * fields of the same type, such as the Long amounts, would still compile but exchange their
     * values.
     */
    fun toOrder(): Order = Order(
        id,
        amount,
        amountToPay,
        accrualOriginalAmount,
        number,
        sts,
        license,
        inn,
        date,
        uin,
        description,
        departmentName,
        departmentPhone,
        status,
        imgUrl,
        fileUrl,
        entityName,
        progress,
        person,
        deletedByUser,
        deletedDate,
        stsId,
        licenseId,
        innId,
        isNewOrder,
        creationDate
    ).apply {
        // closedByUser and fineId are not constructor arguments here, so they are set after
        // construction; fineId lands in cachedDate.
        this.closedByUser = this@OrderEntity.closedByUser
        this.cachedDate = this@OrderEntity.fineId
    }

    companion object
}
