package app.di.presenters

import app.action.CompletableArgAction
import api.ApiException
import api.FinesApi
import io.reactivex.Completable
import io.reactivex.Single
import app.inject.applyIoMainCompletable
import app.review.UserRepository
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.entities.Organization
import ru.syredex.android.common.network.response.ProfileListResponse
import ru.syredex.android.profile.entities.Passport
import ru.syredex.android.profile.entities.Profile
import ru.syredex.android.profile.entities.ProfileDocument
import ru.syredex.android.profile.entities.Transport
import app.vehicle.User

/**
 * Action that makes sure a profile is stored locally. When none is stored, or a transfer is
 * requested, it loads the profile from the server, or has the server create one, and writes it
 * with its transports, documents and organizations.
 */
class ProfileRepository(
    private val api: FinesApi,
    private val database: Database,
    private val userController: UserRepository
) : CompletableArgAction<ProfileRepository.Params>() {

    override fun run(params: Params): Completable = execute(params)

    /**
     * When isTransfer is true, the profile is reloaded from the server even if one is already
     * stored.
     */
    data class Params(val isTransfer: Boolean)

    fun execute(params: Params): Completable {
        return getOrCreateProfile(params)
            .applyIoMainCompletable()
    }

    /**
     * A null params acts like isTransfer false, so the server is only contacted when no profile is
     * stored.
     */
    fun getOrCreate(params: Params? = null): Completable = getOrCreateProfile(params)

    // Loads the profile from the server when none is stored locally or a transfer was requested
    private fun getOrCreateProfile(params: Params?) = hasProfileLocally()
        .flatMapCompletable {
            // Example: a stored profile with isTransfer false completes with no network call. A
            // stored profile with isTransfer true is fetched again and written over through
            // upserts.
            if (!it || params?.isTransfer == true) {
                getProfile(true)
                    .map { p -> p.profiles }
                    .flatMapCompletable { profiles ->
                        if (profiles.isNotEmpty()) {
                            saveProfile(profiles.first())
                        } else {
                            createAndSaveProfile()
                        }
                    }
            } else Completable.complete()
        }

    /**
     * The flag allows a single recovery attempt. The retry from checkAndCreateUser passes false,
     * so a second ApiException is returned as an error rather than starting another registration.
     */
    private fun getProfile(isHasUser: Boolean) = api.getProfiles()
        .onErrorResumeNext {
            // Errors that are not ApiException are passed on unchanged, whatever the flag says.
            if (it is ApiException && isHasUser) {
                fetchProfileOrRecover(it)
            } else Single.error(it)
        }

    /**
     * A non-empty user table counts as having a user, and the original error is rethrown. A new
     * user is registered and the request retried when the table is empty or its read fails.
     */
    private fun fetchProfileOrRecover(e: Throwable): Single<ProfileListResponse> {
        return database.userDao()
            .getAll()
            .map { it.isNotEmpty() }
            .onErrorReturn { false }
            .flatMap { isHasUser ->
                if (isHasUser) Single.error(e)
                else checkAndCreateUser()
            }
    }

    private fun checkAndCreateUser(): Single<ProfileListResponse> {
        // The steps run in order: register, save through userController, and only once the save
        // completes, request the profile list again.
        return createNewUser()
            .flatMapCompletable {
                saveUser(it)
            }
            .andThen(getProfile(false))
    }

    private fun createNewUser(): Single<User> {
        return api.registerNewUser("")
            .map { it.toModel() }
    }

    private fun saveUser(user: User): Completable {
        return userController.saveUser(user)
    }

    private fun createAndSaveProfile(): Completable {
        return api.createProfile()
            .map { it.profile }
            .flatMapCompletable { database.profileDao().upsert(it.toEntity()) }
    }

    private fun hasProfileLocally(): Single<Boolean> {
        // Only whether at least one profile row exists is used. The row contents are ignored.
        return database.profileDao().observeAll()
            .map {
                it.isNotEmpty()
            }
    }

    /**
     * Each step starts only after the one before it completes. The order is the profile row, then
     * transports with their sub-records, then documents, then organizations. A failure stops the
     * remaining steps, and rows already written stay in place.
     */
    private fun saveProfile(profile: Profile): Completable = insertProfileEntity(profile)
        .andThen(insertTransportDetails(profile.transports))
        .andThen(insertDocuments(profile.profileDocuments))
        .andThen(insertOrganizations(profile.organizations))

    private fun insertProfileEntity(profile: Profile): Completable {
        return database.profileDao().upsert(profile.toEntity())
    }

    private fun insertTransportDetails(transports: List<Transport>): Completable {
        // Transports that have no record of a given kind add nothing to that list, because nulls
        // are dropped.
        val sts = transports.mapNotNull { it.sts?.toEntity() }
        val pts = transports.mapNotNull { it.pts?.toEntity() }
        val dcs = transports.mapNotNull { it.diagnosticCard?.toEntity() }
        val policies = transports.mapNotNull { it.insurancePolicy?.toEntity() }
        val owner = transports.mapNotNull { it.carOwner?.toEntity() }
        // The transport rows are written before their STS, PTS, diagnostic card, policy and owner
        // records.
        return insertTransports(transports)
            .andThen(database.stsDao().upsert(*sts.toTypedArray()))
            .andThen(database.ptsDao().upsert(*pts.toTypedArray()))
            .andThen(database.dcDao().upsert(*dcs.toTypedArray()))
            .andThen(database.policyDao().upsert(*policies.toTypedArray()))
            .andThen(database.ownerDao().upsert3(*owner.toTypedArray()))
    }

    private fun insertDocuments(
        profileDocuments: List<ProfileDocument>
    ): Completable {
        // Driver licences stay as domain objects because insertDls converts them only after
        // reading the stored flags. INNs and passports are converted here.
        val dl = profileDocuments.map { it.dls }.flatten()
        val inn = profileDocuments.map { it.inns }.flatten().map(Inn::toEntity)
        val passport = profileDocuments.map { it.passports }.flatten().map(Passport::toEntity)
        return database.profileDocumentDao().upsert(*profileDocuments.map(ProfileDocument::toEntity).toTypedArray())
            .andThen(insertDls(dl))
            .andThen(database.innDao().upsert(*inn.toTypedArray()))
            .andThen(database.passportDao().upsert(*passport.toTypedArray()))
    }

    private fun insertOrganizations(
        organizations: List<Organization>
    ): Completable {
        return database.organizationDao().upsert(*organizations.map(Organization::toEntity).toTypedArray())
    }

    // Keeps the locally stored fines state of each transport
    private fun insertTransports(transports: List<Transport>): Completable {
        return database.transportDao().getAll()
            .map { dbTransports -> dbTransports.associate { it.id to (it.isFinesLoaded to it.finesCount) } }
            .flatMapCompletable { dbTransportsMap ->
                val entities = transports
                    .map { it.toEntity() }
                    .map {
                        // This replaces whatever toEntity set. Example: stored id 5 with true and
                        // 3 is written again with true and 3, while a new id 9 gets false and 0.
                        it.apply {
                            isFinesLoaded = dbTransportsMap[id]?.first ?: false
                            finesCount = dbTransportsMap[id]?.second ?: 0
                        }
                    }
                    .toTypedArray()
                // Transports stored locally but missing from the server list are left in the
                // table, since nothing here deletes them.
                database.transportDao().upsert(*entities)
            }
    }

    // Keeps the locally stored fines state of each driver licence
    private fun insertDls(dl: List<Dl>): Completable {
        return database.driverLicenseDao()
            .getAll()
            .map { dls -> dls.associate { d -> d.id to d.isFinesLoaded } }
            .flatMapCompletable { dlMap ->
                val dls = dl
                    .map { it.toEntity() }
                    .map { it.apply { isFinesLoaded = dlMap[id] ?: false } }
                database.driverLicenseDao()
                    .insert(*dls.toTypedArray())
            }
    }

}
