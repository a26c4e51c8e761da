/*
 * Sends a new passport to the server and stores the server's result locally. The form fields are
 * built into a request body, and the profile document is loaded. The passport is posted under that
 * document's id, and the returned passport is inserted into the database before it is emitted.
 * doOnError only runs a side effect, so failures still reach the subscriber.
 */
package profile.passport

import api.FinesApi
import app.action.SingleArgAction
import app.di.presenters.ProfileDocumentRepository
import app.inject.applyIoMainSingle
import app.inject.ignore
import app.inject.removeWhitespace
import io.reactivex.Completable
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.syredex.android.profile.entities.Passport

/**
 * Сохраняет паспорт.
 */
class PassportSubmitUseCase(
    private val api: FinesApi,
    private val database: Database,
    private val getOrCreateProfileDocumentUseCase: ProfileDocumentRepository
) : SingleArgAction<PassportSubmitUseCase.Params, Passport>() {

    // Параметр для сохраняния паспорта.
    data class Params(
        val surname: String,
        val name: String,
        val patronymic: String,
        val birthday: String,
        val number: String
    )

    /**
     * Выполняется загрузка документа для выбраного профиля, добавляется в него паспорт из полученных данных и
     * сохраняется. При успешном добавление строится объект [Passport], вызывается [saveToDatabase]
     * и возвращается паспорт.
     */
    override fun run(params: Params): Single<Passport> {
        /**
         * Only the number goes through removeWhitespace, so "12 34 567890" is sent as
         * "1234567890"; the other fields are sent as given.
         */
        val bodyMap = mapOf(
            "surname" to params.surname,
            "name" to params.name,
            "patronymic" to params.patronymic,
            "birthday" to params.birthday,
            "number" to params.number.removeWhitespace()
        )

        /**
         * The API call needs the document id, so the document must be loaded first.
         */
        return getOrCreateProfileDocumentUseCase.loadDocument()
            .flatMap {
                // The passport returned by the server, not the params, is what gets saved and
                // emitted.
                api.addPassport(it.id, bodyMap)
            }
            .map { it.passport }
            .flatMap { passport ->
                saveToDatabase(passport).andThen(Single.just(passport))
            }
            .doOnError { it.ignore() }
            .applyIoMainSingle()
    }

    /**
     * If this insert fails after a successful API call, the whole Single fails.
     */
    private fun saveToDatabase(passport: Passport): Completable = database.passportDao().insert(passport.toEntity())
}
