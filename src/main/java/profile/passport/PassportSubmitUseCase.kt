package profile.passport

import api.FinesApi
import app.action.SingleArgAction
import app.di.presenters.ProfileDocumentRepository
import app.inject.applyIoMainSingle
import app.inject.ignore
import app.inject.removeWhitespace
import db.b_2
import db.u_2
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
    override fun run(params: Params): u_2<Passport> {
        /**
         * Only the number is stripped of whitespace; the other fields are sent exactly as entered.
         */
        val bodyMap = mapOf(
            "surname" to params.surname,
            "name" to params.name,
            "patronymic" to params.patronymic,
            "birthday" to params.birthday,
            "number" to params.number.removeWhitespace()
        )

        /**
         * The passport is added under the id of the loaded document, so the document must be
         * loaded first.
         */
        return getOrCreateProfileDocumentUseCase.loadDocument()
            .l {
                api.addPassport(it.id, bodyMap)
            }
            .r { it.passport }
            .l { passport ->
                saveToDatabase(passport).d(u_2.q(passport))
            }
            .h { it.ignore() }
            .applyIoMainSingle()
    }

    /**
     * Stores the passport taken from the api response, not the submitted fields.
     */
    private fun saveToDatabase(passport: Passport): b_2 = database.passportDao().insert(passport.toEntity())
}
