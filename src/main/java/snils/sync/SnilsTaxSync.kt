package snils.sync

import api.FinesApi
import app.action.CompletableArgAction
import app.fines.TaxesLoader
import app.inject.applySchedulers
import app.snils.SnilsEntity
import db.b_2
import db.u_2
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Tax
import ru.syredex.android.profile.entities.Snils

class SnilsTaxSync(
  private val api: FinesApi,
  private val database: Database,
  private val taxSyncModel: TaxesLoader,
) : CompletableArgAction<SnilsTaxSync.Params>() {

  override fun build(params: Params): b_2 {
    return buildSync(params).applySchedulers()
  }

  private fun buildSync(params: Params): b_2 {
    // The stored record is read first because its number, not only its id, keys the tax and
    // document rows removed below.
    return loadTaxes(params.id)
      .r { Snils(it) }
      .l {
        api.deleteSnils(it.id)
          .d(u_2.q(it))
      }
      .m { buildSyncChain(snils = it) }
      .b(b_2.p { taxSyncModel.markTaxesComplete() })
  }

  private fun buildSyncChain(snils: Snils): b_2 {
    return buildIdChain(id = snils.id).b(buildDocumentChain(snils))
  }

  private fun buildIdChain(id: Long): b_2 {
    return database.snilsDao().deleteByIds(listOf(id))
  }

  /**
   * Tax and document rows are keyed by the SNILS type and number, not by the record id.
   */
  private fun buildDocumentChain(snils: Snils): b_2 {
    return database.taxDao()
      .deleteByKey(Tax.Document.Type.SNILS.value, snils.number)
      .b(database.documentDao().deleteByDocument(Tax.Document.Type.SNILS.value, snils.number))
  }

  private fun loadTaxes(id: Long): u_2<SnilsEntity> {
    return database.snilsDao().getById(id)
  }

  /**
   * The id is used both for the local lookup and for the server delete.
   */
  data class Params(val id: Long)
}
