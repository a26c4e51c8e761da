/*
 * Adds a SNILS document to the user's profile. It loads the profile document, sends the SNILS
 * number and any non-null name parts to the API under that profile's id, stores the returned Snils
 * in the local database and emits it. The steps run one after another, so a failure at any step
 * ends the chain with that error, and nothing is stored unless the server call succeeded.
 */
package app.profile.snils

import api.FinesApi
import app.action.SingleArgAction
import app.di.presenters.ProfileDocumentRepository
import app.inject.applySchedulers
import io.reactivex.Completable
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.syredex.android.profile.entities.Snils

class SnilsDocumentBuildUseCase(
    private val apiService: FinesApi,
    private val database: Database,
    private val getOrCreateProfileDocumentUseCase: ProfileDocumentRepository,
) : SingleArgAction<SnilsDocumentBuildUseCase.Params, Snils>() {

    data class Params(
        val snils: String,
        val surname: String?,
        val name: String?,
        val patronymic: String?
    )

    /**
     * Example: snils "S", name "N", surname and patronymic null gives a request map of only snils
     * and name.
     */
    override fun build(params: Params): Single<Snils> {
        // Fields without a value are left out of the request
        val filtered = mutableMapOf(
            "snils" to params.snils,
            "surname" to params.surname,
            "name" to params.name,
            "patronymic" to params.patronymic
        ).filterValues { it != null }

        return getOrCreateProfileDocumentUseCase.loadDocument()
            .flatMap { profile ->
                apiService.addSnilsDocument(
                    profile.id,
                    filtered
                )
            }
            .map {
                // Only the snils part of the API response is kept; the rest is dropped.
                it.snils
            }
            .flatMap { snils ->
                saveSnils(snils).andThen(Single.just(snils))
            }
            .applySchedulers()
    }

    /**
     * The Snils is emitted only after this insert completes; an insert error fails the whole
     * Single.
     */
    private fun saveSnils(snils: Snils): Completable {
        return database.snilsDao().insert(snils.toEntity())
    }
}
