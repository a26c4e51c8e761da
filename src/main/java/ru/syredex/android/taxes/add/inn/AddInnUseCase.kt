/*
 * Adds an INN to the user's profile document on the server and stores the returned INN in the
 * local database.
 */
package ru.syredex.android.taxes.add.inn

import api.FinesApi
import io.reactivex.Single
import app.di.presenters.ProfileDocumentRepository
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Inn
import app.action.SingleArgAction

class AddInnUseCase(
        private val apiService: FinesApi,
        private val database: Database,
        private val getOrCreateProfileDocumentUseCase: ProfileDocumentRepository
) : SingleArgAction<AddInnUseCase.AddInnParams, Inn>() {

    override fun build(params: AddInnParams): Single<Inn> {
        // Only fields with a value are sent
        val body = mapOf(
                "inn" to params.number,
                "name" to params.name,
                "surname" to params.surname,
                "patronymic" to params.patronymic
        ).filterValues { it != null }

        // Order matters: the profile document is fetched for its id, the body is posted, then the
        // returned Inn is upserted and emitted only after that write completes. An error at any
        // step fails the Single.
        return getOrCreateProfileDocumentUseCase.loadDocument()
                .flatMap { apiService.addInn(it.id, body) }
                .map { it.inn }
                .flatMap { inn -> database.innDao().upsert(inn.toEntity()).andThen(Single.just(inn)) }
    }

    /**
     * Only number is required; the name parts default to null and are then dropped from the
     * request body.
     */
    class AddInnParams(val number: String, val name: String? = null, val surname: String? = null, val patronymic: String? = null)
}
