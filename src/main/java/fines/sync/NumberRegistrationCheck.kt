/*
 * Reports whether a registration number is stored in the STS or DL table. The number is stripped
 * of whitespace and looked up through the DAO for the chosen table, and any row found becomes
 * true.
 */
package fines.sync

import app.action.SingleArgAction
import app.inject.applyIoMainSingle
import app.inject.removeWhitespace
import io.reactivex.Single
import ru.syredex.android.common.database.Database

class NumberRegistrationCheck(
    private val database: Database
) : SingleArgAction<NumberRegistrationCheck.CheckParams, Boolean>() {

    override fun run(params: CheckParams): Single<Boolean> {
        return check(params)
    }

    fun check(params: CheckParams): Single<Boolean> {
        // The row itself is discarded: an emitted row maps to true, and any error from the lookup
        // is turned into false.
        return queryTable(params)
            .onErrorReturn { false }
            .applyIoMainSingle()
    }

    private fun queryTable(params: CheckParams): Single<Boolean> {
        val number = params.number.removeWhitespace()
        return when (params.table) {
            CheckParams.TableType.STS -> database.stsDao().getByNumber(number).map { true }
            CheckParams.TableType.DL -> database.dlDao().getByNumber(number).map { true }
        }
    }

    class CheckParams(
        val number: String,
        val table: TableType
    ) {
        enum class TableType {
            STS,
            DL
        }
    }
}
