/*
 * Sends the edited SNILS fields to the API and stores the returned SNILS in the local database. It
 * then asks the tax loader and the widget list to refresh. build wraps the chain with the
 * scheduler helper, and Params carries the SNILS whose id and fields are sent.
 */
package snils.sync

import api.FinesApi
import app.action.CompletableArgAction
import app.feed.repository.WidgetListRepository
import app.fines.TaxesLoader
import app.inject.applySchedulers
import io.reactivex.Completable
import ru.syredex.android.common.database.Database
import ru.syredex.android.profile.entities.Snils

class SnilsWidgetSync(
  private val api: FinesApi,
  private val database: Database,
  private val taxSyncModel: TaxesLoader,
  private val widgetSyncModel: WidgetListRepository,
) : CompletableArgAction<SnilsWidgetSync.Params>() {

  override fun build(params: Params): Completable {
    return buildSync(params).applySchedulers()
  }

  private fun buildSync(params: Params): Completable {
    // Null or blank fields are dropped, so a null patronymic leaves three keys in the request.
    val request = with(params.snils) {
      mapOf(
        "snils" to number,
        "surname" to surname,
        "name" to name,
        "patronymic" to patronymic,
      ).filter { !it.value.isNullOrBlank() }
    }

    return api.updateSnils(params.snils.id, request)
      .map { it.snils }
      .flatMapCompletable { loadTaxesFor(snils = it) }
      .andThen(Completable.fromAction { taxSyncModel.refreshIfNeeded() })
      .andThen(Completable.fromAction { widgetSyncModel.refreshIfNotLoading() })
  }

  private fun loadTaxesFor(snils: Snils): Completable {
    return database.snilsDao().insert(snils.toEntity())
  }

  data class Params(
    val snils: Snils,
  )
}
