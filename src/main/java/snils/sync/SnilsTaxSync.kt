/*
 * Deletes a stored SNILS record by its id. It reads the row from the local database and asks the
 * API to delete that record. It then removes the local row and the tax and united-tax rows filed
 * under its number, and finally marks taxes complete. build applies the scheduler helper to the
 * whole chain, so callers only pass Params with the row id.
 */
package snils.sync

import api.FinesApi
import app.action.CompletableArgAction
import app.fines.TaxesLoader
import app.inject.applySchedulers
import app.snils.SnilsEntity
import io.reactivex.Completable
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.profile.entities.Snils

class SnilsTaxSync(
  private val api: FinesApi,
  private val database: Database,
  private val taxSyncModel: TaxesLoader,
) : CompletableArgAction<SnilsTaxSync.Params>() {

  override fun build(params: Params): Completable {
    return buildSync(params).applySchedulers()
  }

  private fun buildSync(params: Params): Completable {
    return loadTaxes(params.id)
      .map { Snils(it) }
      .flatMap {
        api.deleteSnils(it.id)
          .andThen(Single.just(it))
      }
      .flatMapCompletable { buildSyncChain(snils = it) }
      .andThen(Completable.fromAction { taxSyncModel.markTaxesComplete() })
  }

  private fun buildSyncChain(snils: Snils): Completable {
    return buildIdChain(id = snils.id).andThen(buildDocumentChain(snils))
  }

  private fun buildIdChain(id: Long): Completable {
    return database.snilsDao().deleteByIds(listOf(id))
  }

  private fun buildDocumentChain(snils: Snils): Completable {
    return database.taxDao()
      .deleteByKey(Tax.Document.Type.SNILS.value, snils.number)
      .andThen(database.taxUnitedDao().deleteByDocument(Tax.Document.Type.SNILS.value, snils.number))
  }

  private fun loadTaxes(id: Long): Single<SnilsEntity> {
    return database.snilsDao().getById(id)
  }

  data class Params(val id: Long)
}
