package app.bank.cache

import app.action.SingleArgAction
import app.inject.applyIoMainSingle
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import policy.model.OsagoPolicy2

/**
 * Use case выборки банка из локальной БД по id.
 *
 * @param database `Database`, из которого загружаются данные
 */
class BankFromDbUseCase(private val database: Database) : SingleArgAction<Any, OsagoPolicy2>() {

    /**
     * Подгрузить банк по id
     *
     * @param id id банка в БД
     * @return Паблишер с банком
     */
    fun loadBank(id: Long): Single<OsagoPolicy2> =
        database
            .galmelorPolicyDao()
            .getById(id)
            .applyIoMainSingle()

    override fun run(param: Any): Single<OsagoPolicy2> {
        // Any Number is accepted, so Int and Long ids both work. Fractions are truncated by
        // toLong, and non-numbers throw ClassCastException.
        return loadBank((param as Number).toLong())
    }
}
