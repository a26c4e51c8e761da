/*
 * Works out the app's start state as a Single of Result, run step by step in build(). First the
 * user is loaded or registered, with the advertising ID passed to the HTTP interceptor. Next, four
 * background refresh tasks run in parallel and their errors are dropped. Then the profile is
 * synced, and local transport and fine data, the flavor and terms status pick the Result. Any
 * error along the way goes to the connectivity checker.
 */
package app.connectivity

import app.action.SingleAction
import app.analytics.AnalyticsTracker
import app.di.presenters.ProfileRepository
import app.inject.FlavorProvider
import app.inject.TermsOfUseChecker
import app.inject.applySchedulers
import app.inject.ignore
import app.logs.FeaturesLoader
import app.logs.SettingsLoader
import app.network.CommonParamsInterceptor
import app.review.AdvertisingIdProvider
import app.review.AppPreferences
import app.review.ContextOffersManager
import app.review.UserRepository
import app.transport.FullTransport
import app.vehicle.User
import api.FinesApi
import io.reactivex.schedulers.Schedulers
import io.reactivex.Completable
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Offer
import ru.rostaxes.android.R

class AppStartupBuilder(
    private val api: FinesApi,
    private val database: Database,
    private val advertisingIdManager: AdvertisingIdProvider,
    private val userController: UserRepository,
    private val preferencesManager: AppPreferences,
    private val termsOfUseManager: TermsOfUseChecker,
    private val offersManager: ContextOffersManager,
    private val flavorProvider: FlavorProvider,
    private val updateFeaturesUseCase: FeaturesLoader,
    private val updateSettingsUseCase: SettingsLoader,
    private val checkInternetConnectionUseCase: ConnectivityChecker,
    private val syncProfile: ProfileRepository,
    private val httpInterceptor: CommonParamsInterceptor,
    private val analyticsManager: AnalyticsTracker,
) : SingleAction<AppStartupBuilder.Result>() {

    /**
     * The advertising ID is loaded even for a user who already has an ID, so the interceptor
     * always gets it once the user is read. Registration runs only when the stored user has no ID.
     */
    private fun getOrRegisterUser() = loadIsInit()
        .flatMapCompletable { isInit ->
            loadAdvertisingId()
                .doOnSuccess { httpInterceptor.setGoogleAdId(it) }
                .flatMapCompletable { advertisingId ->
                    if (isInit) {
                        Completable.complete()
                    } else {
                        createUser(advertisingId).flatMapCompletable {
                            updateUser(it)
                        }
                    }
                }
        }

    /**
     * If reading the ID throws, an empty string is used in its place, so a failure here never
     * stops startup.
     */
    private fun loadAdvertisingId() = Single
        .fromCallable { advertisingIdManager.advertisingId }
        .onErrorReturnItem("")

    private fun loadIsInit() = userController.getUser()
        .map { it.hasId() }

    private fun createUser(su: String) = api.registerNewUser(su)
        .map { it.toModel() }
        .doOnSuccess { analyticsManager.sendEvent(R.string.event_new_user_created) }

    private fun updateUser(user: User) = userController.saveUser(user)

    /**
     * The preference read and writes run when this method is called, as build() puts the chain
     * together, not when it is subscribed. Only sendAppVersion is deferred. Errors from sending
     * are swallowed, and the new version is already saved, so a failed send is not tried again.
     */
    private fun reportAppVersionChange() = preferencesManager
        .getString("pref_app_version", "")
        .let { currentVersion ->
            if (currentVersion != "3.76") {
                preferencesManager.putString("pref_app_previous_version", currentVersion)
                preferencesManager.putString("pref_app_version", "3.76")
                api.sendAppVersion("3.76")
            } else {
                Completable.complete()
            }
        }
        .doOnError { it.ignore() }
        .onErrorComplete()

    private fun updateFeatures() = updateFeaturesUseCase.loadFeatures()

    private fun updateSettings() = updateSettingsUseCase.loadSettings()

    /**
     * mergeDelayError runs all four tasks in parallel on the io scheduler and waits for every one
     * to finish. onErrorComplete then drops any error, so none of these tasks can stop startup.
     */
    private fun startupTasks() = Completable.mergeDelayError(
        listOf(
            reportAppVersionChange().subscribeOn(Schedulers.io()),
            updateFeatures().subscribeOn(Schedulers.io()),
            getAndSaveOffers().subscribeOn(Schedulers.io()),
            updateSettings().subscribeOn(Schedulers.io()),
        )
    ).onErrorComplete()

    /**
     * For example, take terms needing acceptance, a flavor that is not Rostaxes and empty DAOs.
     * Transports [A(sts=null), B(sts=null)] give OnlyGrzData for A. [A(sts=null), B(sts set)]
     * gives HasData. An empty list gives NoData.
     */
    private fun transportStatus(): Single<Result> = when {
        flavorProvider.isFns() -> Single.just(Result.HasData)
        else -> Single.zip(
            loadTransports(),
            database.transportDao().getAll().map { it.size }.hasPositiveCount(),
            database.fineDao().getAll().map { it.size }.hasPositiveCount()
        ) { transportList, hasFullTransports, hasGibddFines ->
            val completedSearches = hasFullTransports || hasGibddFines
            val personalDataConfirmed = flavorProvider.isRostaxes()
            val hasSts = transportList.any { it.sts != null }
            // First transport that only has plate data and no STS
            val earliestTransport = transportList.firstOrNull { it.sts == null }

            when {
                termsOfUseManager.needsTermsAcceptance() -> when {
                    personalDataConfirmed || completedSearches -> Result.HasData
                    earliestTransport != null && !hasSts -> Result.OnlyGrzData(
                        earliestTransport.id,
                        earliestTransport.plateNumber,
                        earliestTransport.plateRegion,
                    )
                    hasSts -> Result.HasData
                    else -> Result.NoData
                }
                else -> Result.NoData
            }
        }
    }

    private fun Single<Int>.hasPositiveCount() = map { it > 0 }
        .onErrorReturn { false }

    /**
     * The order of getAllOrdered decides which transport firstOrNull picks below.
     */
    private fun loadTransports() = database.transportDao().getAllOrdered()
        .map { it.map(FullTransport::toTransport) }
        .onErrorReturn { listOf() }

    private fun getAndSaveOffers() = fetchOffers()
        .flatMapCompletable(::saveOffers)
        .doOnError { it.ignore() }
        .onErrorComplete()

    private fun saveOffers(offers: Map<ContextOffersManager.OfferType, Offer>) = Completable.fromAction {
        offersManager.offersById = offers
    }

    /**
     * associateBy keeps the last offer when two offers map to the same OfferType.
     */
    private fun fetchOffers() = api.getOffers().map { offersResponse ->
        offersResponse.offers.associateBy { offer ->
            ContextOffersManager.OfferType.fromValue(offer.id)
        }
    }

    /**
     * The steps run in this order, and each starts only after the one before it completes. Errors
     * from user setup, profile sync or the zip end up in onErrorResumeNext, and the checker's
     * result is cast to Result.
     */
    override fun build() = getOrRegisterUser()
        .andThen(startupTasks())
        .andThen(syncProfile.getOrCreate())
        .andThen(transportStatus())
        .onErrorResumeNext { t: Throwable -> checkInternetConnectionUseCase.runWithoutSchedulers(t).cast(Result::class.java) }
        .applySchedulers()

    /**
     * OnlyGrzData carries the ID and plate fields of the first transport without STS, and the two
     * objects carry no data.
     */
    sealed class Result {
        object HasData : Result()

        data class OnlyGrzData(
            val carId: Long,
            val vehicleNumber: String?,
            val vehicleRegion: String?,
        ) : Result()

        object NoData : Result()
    }
}
