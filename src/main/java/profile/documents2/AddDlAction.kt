/*
 * Adds a driver's licence to the user's profile. It gets or creates the profile document, sends
 * the licence number to the API under that document's id, then upserts the returned licence into
 * the local database and emits its id.
 */
package profile.documents2

import api.FinesApi
import app.action.SingleArgAction
import app.di.presenters.ProfileDocumentRepository
import app.inject.applySchedulers
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.profile.entities.ProfileDocument

class AddDlAction(
    private val api: FinesApi,
    private val database: Database,
    private val getOrCreateProfileDocumentUseCase: ProfileDocumentRepository,
) : SingleArgAction<String, Long>() {

    private fun addDl(profileId: Long, dlNumber: String): Single<Dl> {
        return api.addDriverLicense(profileId, dlNumber).map { it.dl }
    }

    private fun getOrCreateProfileDocument(): Single<ProfileDocument> {
        return getOrCreateProfileDocumentUseCase.loadDocument()
    }

    // Stores the licence locally and emits its id
    private fun saveDl(dl: Dl): Single<Long> {
        // The id is emitted only after the upsert completes. An API or database error fails the
        // whole chain, and in that case nothing is emitted.
        return database.dlDao().upsert(dl.toEntity()).andThen(Single.just(dl.id))
    }

    override fun build(params: String): Single<Long> {
        return getOrCreateProfileDocument()
            .flatMap {
                addDl(it.id, params)
            }
            .flatMap {
                saveDl(it)
            }
            .applySchedulers()
    }
}
