/*
 * Supplies the profile document for the first stored profile. It reads the document from the local
 * database, and when none is stored it fetches it through the API and saves it before emitting it.
 * run() is loadDocument() with applyIoMainSingle applied.
 */
package app.di.presenters

import api.FinesApi
import app.action.SingleAction
import app.inject.applyIoMainSingle
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.syredex.android.profile.entities.ProfileDocument

class ProfileDocumentRepository(private val api: FinesApi,
                                private val database: Database) : SingleAction<ProfileDocument>() {
    override fun run(): Single<ProfileDocument> {
        return loadDocument().applyIoMainSingle()
    }

    fun loadDocument(): Single<ProfileDocument> {
        // Only the first profile is used. An empty list makes first() throw inside flatMap, and
        // the Single then fails with that error.
        return database.profileDao().observeAll().flatMap { profiles ->
            val profileId = profiles.first().id

            database.profileDocumentDao().getByProfileId(profileId).flatMap { entities ->
                if (entities.isNotEmpty()) {
                    Single.just(ProfileDocument(entities.first()))
                } else {
                    // No local document yet: fetch it from the server and store it before returning it
                    api.getProfileDocuments(profileId)
                            .map { it.profileDocument }
                            .flatMap { profileDocument ->
                                database.profileDocumentDao().upsert(profileDocument.toEntity())
                                        .andThen(Single.just(profileDocument))
                            }
                }
            }
        }
    }
}
