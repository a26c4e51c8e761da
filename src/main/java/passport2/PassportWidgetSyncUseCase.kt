/*
 * Saves an edited passport by sending its non-blank fields to the server and then storing the
 * passport from the response in the local database. After that it asks the tax loader and the
 * widget list to refresh. The steps run one after another, so a server or database failure skips
 * both refreshes.
 */
package passport2

import app.action.CompletableArgAction
import api.FinesApi
import app.feed.repository.WidgetListRepository
import app.fines.TaxesLoader
import app.inject.DateUtils
import app.inject.applySchedulers
import app.inject.removeWhitespace
import io.reactivex.Completable
import ru.syredex.android.common.database.Database
import ru.syredex.android.profile.entities.Passport

class PassportWidgetSyncUseCase(
        private val api: FinesApi,
        private val database: Database,
        private val taxSyncModel: TaxesLoader,
        private val widgetSyncModel: WidgetListRepository
) : CompletableArgAction<PassportWidgetSyncUseCase.Params>() {

    data class Params(val passport: Passport)

    private fun passportSync(passport: Passport) = database.passportDao()
            .insert(passport.toEntity())

    /**
     * Converts the millisecond timestamp with the pattern dd.MM.yyyy, giving two-digit day and
     * month and a four-digit year.
     */
    private fun formatBirthday(time: Long): String = DateUtils.formatDate(time, "dd.MM.yyyy")

    override fun build(params: Params): Completable {
        // blank fields are not sent to the server
        val fields = mapOf(
                "surname" to params.passport.surname,
                "name" to params.passport.name,
                "patronymic" to params.passport.patronymic,
                "birthday" to formatBirthday(params.passport.birthday),
                "number" to params.passport.number.removeWhitespace()
        ).filterValues { !it.isBlank() }

        return api.updatePassport(
                params.passport.id,
                fields
        )
                .map { it.passport }
                .flatMapCompletable { passportSync(it) }
                .andThen(Completable.fromAction { taxSyncModel.refreshIfNeeded() })
                .andThen(Completable.fromAction { widgetSyncModel.refreshIfNotLoading() })
                .applySchedulers()
    }
}
