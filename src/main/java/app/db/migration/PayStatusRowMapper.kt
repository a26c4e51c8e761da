/*
 * Turns one fine_pay_status cursor row into a pair of fine id and PayStatus. Integer flags count
 * as true when above zero, and a null fine id becomes an empty string. ROW_MAPPER is one shared
 * instance.
 */
package app.db.migration

import android.database.Cursor
import ru.syredex.android.common.entities.PayStatus

class PayStatusRowMapper : (Cursor) -> Pair<String, PayStatus> {
    private fun toPayStatusRow(cursor: Cursor) = (cursor.getString("fine_id") ?: "") to PayStatus(
        position = cursor.getInt("position"),
        status = cursor.getInt("status") > 0,
        isDiscountPayment = cursor.getInt("isDiscountPayment") > 0,
        date = cursor.getString("date"),
        text = cursor.getString("text")
    )

    override fun invoke(cursor: Cursor) = toPayStatusRow(cursor)

    companion object {
        val ROW_MAPPER = PayStatusRowMapper()
    }
}
