/*
 * Fetches the user's profiles from the fines API and mirrors the first one into the local
 * database, or creates a profile remotely and stores only its base record when none exist. Every
 * write is a Completable joined with andThen, so the steps run in a fixed order and a failing step
 * stops all later ones. Transports and driver licenses keep their locally stored fines state
 * across the upsert. INNs, passports and SNILS records missing from the remote data are deleted
 * locally.
 */
package app.di.presenters

import api.FinesApi
import app.action.CompletableAction
import app.analytics.UserProfileFacade
import app.contacts.dao.InnEntity
import app.inject.ioMain
import app.passport.PassportEntity
import app.snils.SnilsEntity
import io.reactivex.Completable
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.common.entities.Organization
import ru.syredex.android.profile.entities.Profile
import ru.syredex.android.profile.entities.ProfileDocument
import ru.syredex.android.profile.entities.Transport

class ProfileSync(
        private val api: FinesApi,
        private val database: Database,
        private val yandexMetricaProxy: UserProfileFacade
) : CompletableAction() {

    /**
     * Reads the stored transports first so each upserted transport keeps its local fines-loaded
     * flag and fines count by id. A transport not yet stored gets false and 0. Example: stored id
     * 7 with (true, 3) is upserted again as true and 3, whatever toEntity produced.
     */
    private fun insertTransports(transports: List<Transport>): Completable {

        return database.getTransportDao().getAll()
                .map { list -> list.associateBy({ it.id }, { it.isFinesLoaded to it.finesCount }) }
                .flatMapCompletable { map ->

                    database.getTransportDao().upsert(
                            *transports.map {

                                it.toEntity().apply {

                                    isFinesLoaded = map[id]?.first ?: false
                                    finesCount = map[id]?.second ?: 0
                                }

                            }.toTypedArray()
                    )
                }
    }

    /**
     * Writes the profile row, then transports with their attached records, then profile documents,
     * then organizations, in that order.
     */
    private fun saveProfile(profile: Profile): Completable {

        return insertProfile(profile)
                .andThen(saveTransportDetails(profile.transports))
                .andThen(saveDocuments(profile.profileDocuments))
                .andThen(saveOrganizations(profile.organizations))
    }

    private fun saveDocuments(profileDocuments: List<ProfileDocument>): Completable {

        // Driver licenses stay as Dl here because insertDls converts them itself while merging the
        // stored fines flag.
        val dls = profileDocuments.map { it.dls }.flatten()
        val inns = profileDocuments.map { it.inns }.flatten().map { it.toEntity() }
        val passports = profileDocuments.map { it.passports }.flatten().map { it.toEntity() }
        val snilses = profileDocuments.map { it.snilses }.flatten().map { it.toEntity() }

        // The document rows are upserted before the licenses, INNs, passports and SNILS records
        // nested in them.
        return database.getProfileDocumentDao()
                .upsert(*profileDocuments.map { it.toEntity() }.toTypedArray())
                .andThen(insertDls(dls))
                .andThen(saveInns(inns))
                .andThen(savePassports(passports))
                .andThen(saveSnilses(snilses))
    }

    /**
     * Replaces the stored INN set with the given list by deleting stored ids absent from it, then
     * upserting every given entry. Example: stored ids {1, 2} and given {2, 3} delete 1 and upsert
     * 2 and 3. An empty list deletes every stored INN.
     */
    private fun saveInns(inns: List<InnEntity>): Completable {

        return database.getInnDao()
                .getAll()
                .flatMapCompletable { localInns ->

                    // Local entries that are absent from the remote list
                    val innsToDelete = localInns.filter { localInn ->

                        !inns.any { it.id == localInn.id }
                    }

                    return@flatMapCompletable database.getInnDao().deleteByIds(innsToDelete.map { it.id })
                            .andThen(database.getInnDao().upsert(*inns.toTypedArray()))
                            .doOnComplete {

                                // Runs only after both the delete and the upsert complete, so the
                                // attribute reflects the count just written.
                                yandexMetricaProxy.setNumericAttribute("inncount", inns.size)
                            }
                }

    }

    /**
     * Same replace pattern as saveInns, but deletes the stale entities themselves rather than
     * their ids.
     */
    private fun savePassports(passports: List<PassportEntity>): Completable {

        return database.getPassportDao()
                .getAllOneTime()
                .flatMapCompletable { localPassports ->

                    val passportsToDelete = localPassports.filter { localPassport ->

                        !passports.any { it.id == localPassport.id }
                    }

                    return@flatMapCompletable database.getPassportDao().delete(*passportsToDelete.toTypedArray())
                            .andThen(database.getPassportDao().upsert(*passports.toTypedArray()))
                }

    }

    /**
     * Same replace pattern as saveInns, deleting stale SNILS records by id before the upsert.
     */
    private fun saveSnilses(snilses: List<SnilsEntity>): Completable {

        return database.getSnilsDao()
                .all
                .flatMapCompletable { localSnilses ->

                    val snilsesToDelete = localSnilses.filter { localSnils ->

                        !snilses.any { it.id == localSnils.id }
                    }

                    return@flatMapCompletable database.getSnilsDao().deleteByIds(snilsesToDelete.map { it.id })
                            .andThen(database.getSnilsDao().upsert(*snilses.toTypedArray()))
                }

    }

    private fun saveOrganizations(organization: List<Organization>): Completable {

        return database.getOrganizationDao().upsert(*organization.map { it.toEntity() }.toTypedArray())
    }

    private fun insertProfile(profile: Profile): Completable {

        return database.getProfileDao()
                .upsert(profile.toEntity())
    }

    /**
     * Transports go first, then STS, PTS, diagnostic card, insurance policy and owner records.
     * mapNotNull skips transports that lack a given record. STS rows use insert while the others
     * use upsert.
     */
    private fun saveTransportDetails(transports: List<Transport>): Completable {

        return insertTransports(transports)
                .andThen(
                        database.getStsDao().insert(
                                *transports.mapNotNull { it.sts?.toEntity() }.toTypedArray()
                        )
                ).andThen(
                        database.getPtsDao().upsert(
                                *transports.mapNotNull { it.pts?.toEntity() }.toTypedArray()
                        )
                ).andThen(
                        database.getDcDao().upsert(
                                *transports.mapNotNull { it.diagnosticCard?.toEntity() }.toTypedArray()
                        )
                ).andThen(
                        database.getPolicyDao().upsert(
                                *transports.mapNotNull { it.insurancePolicy?.toEntity() }.toTypedArray()
                        )
                ).andThen(
                        database.getOwnerDao().upsert3(
                                *transports.mapNotNull { it.carOwner?.toEntity() }.toTypedArray()
                        )
                )


    }

    /**
     * Only the new profile row is stored here; its transports, documents and organizations are not
     * written.
     */
    private fun createAndSaveProfile(): Completable {

        return api.createProfile()
                .map { it.profile }
                .flatMapCompletable { database.getProfileDao().upsert(it.toEntity()) }
    }

    private fun getOrCreateProfile(): Completable {

        return api.getProfiles()
                .map { it.profiles }
                .flatMapCompletable {

                    // When several profiles come back, only the first is saved and the rest are
                    // ignored.
                    if (it.isNotEmpty()) saveProfile(it.first()) else createAndSaveProfile()
                }

    }


    /**
     * Same merge as insertTransports, but only the fines-loaded flag is carried over; new licenses
     * get false.
     */
    private fun insertDls(dls: List<Dl>): Completable =

            database.getDriverLicenseDao()
                    .getAll()
                    .map { list -> list.associateBy({ it.id }, { it.isFinesLoaded }) }
                    .flatMapCompletable { map ->

                        database.getDriverLicenseDao().upsert(
                                *dls.map {

                                    it.toEntity().apply {

                                        isFinesLoaded = map[id] ?: false
                                    }

                                }.toTypedArray()
                        )
                    }

    /**
     * Returns the same chain as run, but without the ioMain wrapper that run applies.
     */
    fun loadProfile() = getOrCreateProfile()

    override fun run() = getOrCreateProfile().ioMain()
}
