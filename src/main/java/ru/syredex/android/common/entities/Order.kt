/*
 * Models an order read from JSON, with its amounts, document numbers and ids, department, person
 * and list of payment progress steps. The status string drives the predicates. notpaid or
 * additionalAccrual count as unpaid, which makes amountToPay the payable amount. paid, closed or
 * expired count as finished. The date is held in epoch milliseconds and is formatted without a
 * time when it falls on local midnight. toEntity copies the fields into an OrderEntity for storage
 * and keeps only the fine's id. The transient isNewOrder and creationDate are skipped by JSON but
 * still carried into the entity.
 */
package ru.syredex.android.common.entities

import app.order.dao.OrderEntity
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.serializers.DateTime
import app.inject.DateUtils
import java.util.Calendar

@JsonClass(generateAdapter = true)
data class Order(
        @Json(name = "id") val id: Long,
        @Json(name = "amount") val amount: Long,
        @Json(name = "amountToPay") val amountToPay: Long,
        @Json(name = "accrualOriginalAmount") val accrualOriginalAmount: Long = 0L,
        @Json(name = "number") val number: String,
        @Json(name = "stsNumber") val sts: String?,
        @Json(name = "driverLicense") val dl: String?,
        @Json(name = "innNumber") val inn: String?,
        @Json(name = "date") @DateTime val date: Long,
        @Json(name = "uin") val uin: String,
        @Json(name = "description") val description: String,
        @Json(name = "departmentName") val departmentName: String,
        @Json(name = "departmentPhone") val departmentPhone: String,
        @Json(name = "status") val status: String,
        @Json(name = "imgUrl") val imgUrl: String?,
        @Json(name = "fileUrl") val fileUrl: String?,
        @Json(name = "entityName") val entityName: String,
        @Json(name = "progress") val progress: List<PayStatus>,
        @Json(name = "person") val person: Person,
        @Json(name = "deletedByUser") val deletedByUser: Boolean,
        @Json(name = "deletedByUserDateTime") @DateTime val deletedDate: Long?,
        @Json(name = "stsId") val stsId: Long?,
        @Json(name = "driverLicenseId") val dlId: Long?,
        @Json(name = "innId") val innId: Long?,
        @Transient var isNewOrder: Boolean = false,
        @Transient var creationDate: Long? = null
) {

    @Json(name = "fine")
    var fine: Fine? = null

    @Json(name = "closedByUser")
    var closedByUser: Boolean = false

    @Transient
    var cachedDate: Long? = null

    // Status strings are compared exactly and are case-sensitive, so "Paid" matches none of these
    // checks.
    fun isAdditionalAccrual() = status == "additionalAccrual"

    fun isInProgress() = status == "in_progress"

    /**
     * Вычисляет нужно ли оплачивать ордер
     */
    fun isUnpaid() = status == "notpaid" || isAdditionalAccrual()

    /**
     * Возвращает флаг окончательного статуса
     */
    fun isFinished() = status == "paid" || status == "closed" || status == "expired"

    /**
     * Возвращает сумму, которую нужно оплатить
     */
    val payableAmount: Long
        get() = if (isUnpaid()) amountToPay else amount

    /**
     * Возвращает дату строкой; время опускается, если оно нулевое
     */
    fun getFormattedDate(): String {
        // Calendar.getInstance uses the device's default time zone, so the midnight check below
        // depends on that zone and not on UTC.
        val cal = Calendar.getInstance().apply {
            timeInMillis = date
        }
        // Seconds are ignored: a date at 00:00:45 local time still shows as "dd MMM yyyy" with no
        // time.
        val isNoTimeGiven = cal[Calendar.HOUR_OF_DAY] == 0 && cal[Calendar.MINUTE] == 0
        val format = if (isNoTimeGiven) "dd MMM yyyy" else "dd MMM yyyy, HH:mm"
        return DateUtils.formatMillis(date, format)
    }

    fun isFileUrlEmpty() = fileUrl == null || fileUrl.isEmpty()

    fun getLastPayStatus(): PayStatus? {
        // An iterator that starts at size walks from the last step back to the first and returns
        // the latest step whose status flag is true. For flags [true, true, false], the second
        // step is returned; an empty list or all-false flags give null.
        val iter = progress.listIterator(progress.size)
        while (iter.hasPrevious()) {
            val status = iter.previous()
            if (status.status) {
                return status
            }
        }
        return null
    }

    fun toEntity(): OrderEntity {
        // The arguments are positional, and their order follows OrderEntity's parameter list, not
        // Order's: closedByUser comes before person, and fine and cachedDate are left out.
        val entity = OrderEntity(
            id, amount, amountToPay, accrualOriginalAmount, number, sts, dl,
            inn, date, uin, description, departmentName, departmentPhone,
            status, imgUrl, fileUrl, entityName, progress, closedByUser, person,
            deletedByUser, deletedDate, stsId, dlId, innId, isNewOrder, creationDate
        )
        // fine is not a constructor argument, so only its id is stored, and it is null when there
        // is no fine.
        entity.fineId = fine?.id
        return entity
    }
}
