/*
 * Caches widget lists per screen and space in the database as JSON. loadWidgets fetches widgets
 * through the use case and stores them with saveWidgets. getWidgetsByScreen reads them once, and
 * getWidgetsByScreenFlow observes changes. Both decode the stored JSON back into BaseWidget lists
 * with the same Moshi list type.
 */
package app.review

import android.os.SystemClock
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import app.payment.request.WidgetsByScreenUseCase
import rg.WidgetsEntity
import ru.syredex.android.common.database.Database
import app.contract.BaseWidget

class WidgetRepository(
    private val getWidgetsByScreenUseCase: WidgetsByScreenUseCase,
    private val database: Database,
    private val moshi: Moshi
) {

    private fun saveWidgets(params: WidgetsByScreenUseCase.WidgetsParams, widgets: List<BaseWidget>): Completable {
        val json = moshi.adapter<List<BaseWidget>>(Types.newParameterizedType(MutableList::class.java, BaseWidget::class.java)).toJson(widgets)
        // Each row holds screen, space, the encoded list and SystemClock.elapsedRealtime, which
        // counts time since boot, not wall-clock time.
        val entity = WidgetsEntity(params.screen, params.space, json, SystemClock.elapsedRealtime())
        return database.widgetDao().insert(listOf(entity))
    }

    private fun toBaseWidgets(entity: List<WidgetsEntity>): List<BaseWidget> {
        // Only the first row is decoded. No rows, or a null decode result, give an empty list.
        val widgetsJson = entity.firstOrNull()?.json
        return widgetsJson?.let {
            val type = Types.newParameterizedType(MutableList::class.java, BaseWidget::class.java)
            moshi.adapter<List<BaseWidget>>(type).fromJson(it)
        } ?: emptyList()
    }

    fun getWidgetsByScreen(params: WidgetsByScreenUseCase.WidgetsParams): Single<List<BaseWidget>> {
        return database.widgetDao()
            .getByScreen(params.screen.value, params.space.value)
            .map(::toBaseWidgets)
    }

    fun getWidgetsByScreenFlow(params: WidgetsByScreenUseCase.WidgetsParams): Flowable<List<BaseWidget>> {
        return database.widgetDao()
            .observeByScreen(params.screen.value, params.space.value)
            .map(::toBaseWidgets)
    }

    fun loadWidgets(params: WidgetsByScreenUseCase.WidgetsParams): Completable {
        return getWidgetsByScreenUseCase.fetchWidgets(params)
            .flatMapCompletable { saveWidgets(params, widgets = it) }
    }
}
