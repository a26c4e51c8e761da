/*
 * Loads one fine or order, either from the in-memory cache (falling back to the database) or from
 * the API (writing the result back to the memory cache and the database). It then attaches display
 * info taken from a linked STS, driver licence or INN record, and adds the current user. Every
 * path fills one mutable Result object that is passed along the Rx chain, so each step changes
 * that shared object rather than building a new value. An order points to its fine through
 * cachedDate, which holds the fine id. A network fine that has an orderId is turned into a load of
 * that order, which loads the fine again.
 */
package app.fines.load

import api.EmptyResultException
import api.FinesApi
import app.action.SingleArgAction
import app.cache.MemCache
import app.review.UserRepository
import app.vehicle.User
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.entities.Order
import ru.syredex.android.fines.OffenceType

/**
 * Entry point is run or buildWithoutSchedulers with a Params; the private methods only route and
 * enrich a Result.
 */
class FineLoader(
    private val api: FinesApi,
    private val database: Database,
    private val userController: UserRepository,
    private val memCache: MemCache
) : SingleArgAction<FineLoader.Params, FineLoader.Result>() {

    companion object {}

    /**
     * Work is subscribed on the io scheduler and delivered on the Android main thread.
     */
    override fun run(params: Params): Single<Result> {
        return buildWithoutSchedulers(params)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
    }

    /**
     * Returns the same chain with no thread switching, so the caller picks the schedulers.
     */
    fun buildWithoutSchedulers(params: Params): Single<Result> {
        return loadFine(params)
    }

    private fun loadFine(params: Params): Single<Result> {
        return when (params.from) {
            DataSource.NETWORK -> loadFromNetwork(params.id, params.type)
            DataSource.CACHE -> loadFromCache(params.id, params.type)
        }
    }

    /**
     * Each call creates a fresh Result carrying the requested type, which later decides how a fine
     * is flagged.
     */
    private fun loadFromCache(id: Long, type: OffenceType): Single<Result> {
        return when (type) {
            OffenceType.FINE -> getFineFromCache(id, Result(OffenceType.FINE))
            OffenceType.ORDER -> getOrderFromCache(id, Result(OffenceType.ORDER))
        }
    }

    private fun loadFromNetwork(id: Long, type: OffenceType): Single<Result> {
        return when (type) {
            OffenceType.FINE -> getFineFromNetwork(id, Result(OffenceType.FINE))
            OffenceType.ORDER -> getOrderFromApi(id, Result(OffenceType.ORDER))
        }
    }

    /**
     * A failure anywhere in the chain falls back to the database: a cache miss, a user load or a
     * display-info lookup. getFineFromDatabase then sets isLoaded back to false on the same
     * Result. In the fallback, display info is resolved before the user is loaded.
     */
    private fun getFineFromCache(id: Long, result: Result): Single<Result> {
        return memCache.fineCache().get(id)
            .map {
                result.isLoaded = true
                result.fine = it
                result
            }
            .flatMap { loadUser(it) }
            .flatMap { resolveDisplayInfo(it) }
            .onErrorResumeNext {
                getFineFromDatabase(id, result)
                    .flatMap { resolveDisplayInfo(it) }
                    .flatMap { loadUser(it) }
            }
    }

    private fun getFineFromNetwork(id: Long, result: Result): Single<Result> {
        return api.getFine(id)
            .map { it.fine }
            .doOnSuccess { it.isNewFine = false }
            .flatMap { orgFine ->
                database.fineDao().getFine(orgFine.id)
                    .map { it.toFine() }
                    .map {
                        // The database copy's isOrderFine overrides the network value. If the fine
                        // is not stored locally, the network object is kept unchanged.
                        orgFine.isOrderFine = it.isOrderFine
                        orgFine
                    }
                    .onErrorReturn { orgFine }
            }
            .flatMap {
                result.fine = it
                result.isLoaded = true
                // For a FINE that has an orderId, the order is loaded instead, with a new ORDER
                // Result. This Result is dropped, and what the caller receives is the order's
                // Result.
                if (result.type == OffenceType.FINE && it.orderId != null) {
                    getOrderFromApi(it.orderId, Result(OffenceType.ORDER))
                } else {
                    // A fine reached through an order load is always marked as an order fine.
                    // Otherwise the flag is kept as it is.
                    it.isOrderFine =
                        if (result.type == OffenceType.ORDER) true else it.isOrderFine
                    // Order of steps: display info, memory cache, database insert, user. If any
                    // step fails, the whole Single fails.
                    Single.just(result)
                        .flatMap { resolveDisplayInfo(result) }
                        .flatMap { saveFine(it) }
                        .flatMap { res ->
                            (result.fine?.let { database.fineDao().insertFine(it.toEntity()) }
                                ?: Completable.error(EmptyResultException()))
                                .andThen(Single.just(res))
                        }
                        .flatMap { loadUser(it) }
                }
            }
    }

    /**
     * isLoaded is false here, which marks data that came from the database rather than from a
     * fresh load.
     */
    private fun getFineFromDatabase(id: Long, result: Result): Single<Result> {
        return database.fineDao().getFine(id)
            .map { it.toFine() }
            .map {
                result.isLoaded = false
                result.fine = it
                result
            }
    }

    /**
     * If the cached order has cachedDate, its fine must also be in the memory cache, or the whole
     * lookup falls back to getOrderFromDatabase.
     */
    private fun getOrderFromCache(id: Long, result: Result): Single<Result> {
        return memCache.orderCache().get(id)
            .flatMap {
                if (it.cachedDate != null) {
                    memCache.fineCache().get(it.cachedDate!!)
                        .map { fine ->
                            result.fine = fine
                            result.order = it
                            result.isLoaded = true
                            result
                        }
                } else {
                    result.order = it
                    result.isLoaded = true
                    Single.just(result)
                }
            }
            .flatMap { loadUser(it) }
            .flatMap { resolveDisplayInfo(it) }
            .onErrorResumeNext { getOrderFromDatabase(id, result) }
    }

    /**
     * cachedDate is set to the embedded fine's id. The fine is then fetched again by
     * getFineFromNetwork, which also sets isLoaded and resolves display info and the user. Without
     * a fine, isLoaded is set here and only display info and the user are added.
     */
    private fun getOrderFromApi(id: Long, result: Result): Single<Result> {
        return api.getOrder(id)
            .map { it.order }
            .doOnSuccess { it.isNewOrder = false }
            .map {
                if (it.fine != null) {
                    it.cachedDate = it.fine?.id
                } else {
                    result.isLoaded = true
                }
                result.order = it
                result
            }
            .flatMap { saveOrder(it) }
            .flatMap { res ->
                (res.order?.let { database.orderDao().insert(it.toEntity()) }
                    ?: Completable.error(EmptyResultException()))
                    .andThen(Single.just(res))
            }
            .flatMap { res ->
                // The order's linked fine is loaded from the network when present
                res.order?.let { order ->
                    order.cachedDate?.let { cachedDate ->
                        getFineFromNetwork(cachedDate, result)
                    } ?: resolveDisplayInfo(result).flatMap { loadUser(it) }
                } ?: Single.error(EmptyResultException())
            }
            .map {
                // The fine is attached to the order after the chain, so it is the fine that
                // getFineFromNetwork stored in the shared Result.
                result.order?.fine = result.fine
                result
            }
    }

    /**
     * isLoaded is only changed when a linked fine is read, which sets it to false. Without
     * cachedDate it keeps its previous value.
     */
    private fun getOrderFromDatabase(id: Long, result: Result): Single<Result> {
        return database.orderDao().getOrderById(id)
            .map { it.toOrder() }
            .flatMap {
                if (it.cachedDate != null) {
                    getFineFromDatabase(it.cachedDate!!, result)
                        .map { res ->
                            result.order = it
                            res.fine?.let { fine -> it.fine = fine }
                            res
                        }
                } else {
                    result.order = it
                    Single.just(result)
                }
            }
            .flatMap { resolveDisplayInfo(it) }
            .flatMap { loadUser(it) }
    }

    /**
     * Sets the lateinit user. Reading user on a Result that never passed through here throws.
     */
    private fun loadUser(result: Result): Single<Result> {
        return userController.getUser()
            .map {
                result.user = it
                result
            }
    }

    /**
     * An order takes precedence over a fine. For an order the orderId is null. For a fine it comes
     * from the database, where 0 means no order was found.
     */
    private fun resolveDisplayInfo(result: Result): Single<Result> {
        val order = result.order
        if (order != null) {
            return displayInfoFor(order.stsId, order.dlId, order.innId, null)
                .flatMap {
                    result.info = it
                    Single.just(result)
                }
        }
        val fine = result.fine
        if (fine != null) {
            return findOrderIdByFine(fine)
                .flatMap { orderId ->
                    // 0 means the fine has no stored order
                    displayInfoFor(fine.stsId, fine.dlId, fine.innId, orderId.takeIf { it != 0L })
                }
                .flatMap {
                    result.info = it
                    Single.just(result)
                }
        }
        return Single.just(result)
    }

    /**
     * A failed lookup becomes 0L rather than an error, so display info is still produced.
     */
    private fun findOrderIdByFine(fine: Fine): Single<Long> {
        return database.orderDao().getOrderIdByFineId(fine.id)
            .onErrorReturn { 0L }
    }

    /**
     * The first non-null id decides the source: STS, then driver licence, then INN. For example,
     * stsId = null and dlId = 5 go to driverLicenseInfo(5). With no id at all, only orderId is
     * set.
     */
    private fun displayInfoFor(stsId: Long?, dlId: Long?, innId: Long?, orderId: Long?): Single<JalbeTia> {
        return when {
            stsId != null -> transportInfo(stsId, dlId, orderId)
            dlId != null -> driverLicenseInfo(dlId, orderId)
            innId != null -> innInfo(innId, orderId)
            else -> Single.just(JalbeTia(orderId = orderId))
        }
    }

    /**
     * A missing or failing INN record yields a JalbeTia that carries only orderId.
     */
    private fun innInfo(innId: Long, orderId: Long?): Single<JalbeTia> {
        return database.innDao().getById(innId)
            .map { Inn(it) }
            .map { it ->
                JalbeTia(
                    innNumber = it.number,
                    displayName = it.series,
                    orderId = orderId
                )
            }
            .onErrorReturn { JalbeTia(orderId = orderId) }
    }

    /**
     * Reads the car from the first STS row's carId. Any error in this chain falls back to
     * driver-licence info, and from there to a bare JalbeTia. An empty plate becomes a null
     * vehicleNumber.
     */
    private fun transportInfo(stsId: Long, dlId: Long?, orderId: Long?): Single<JalbeTia> {
        return database.stsDao().getById(stsId)
            .flatMap { database.transportDao().getByProfileId(it.first().carId) }
            .map { transport ->
                transport.toTransport().let { vehicle ->
                    JalbeTia(
                        stsNumber = vehicle.sts?.number,
                        vehicleNumber = vehicle.fullPlate.takeIf { it.isNotEmpty() },
                        displayName = vehicle.getDisplayName(),
                        is127Error = vehicle.sts?.is127Error ?: false,
                        transportId = vehicle.id,
                        orderId = orderId
                    )
                }
            }
            .onErrorResumeNext { driverLicenseInfo(dlId, orderId) }
    }

    /**
     * dlId may be null here because transportInfo forwards its own optional dlId.
     */
    private fun driverLicenseInfo(dlId: Long?, orderId: Long?): Single<JalbeTia> {
        return if (dlId != null) {
            database.driverLicenseDao().getDriverLicense(dlId)
                .map { Dl(it) }
                .map {
                    JalbeTia(
                        dlNumber = it.number,
                        displayName = it.formatShortName(),
                        orderId = orderId
                    )
                }
                .onErrorReturn { JalbeTia(orderId = orderId) }
        } else {
            Single.just(JalbeTia(orderId = orderId))
        }
    }

    /**
     * Fails with EmptyResultException when there is no fine. Otherwise the fine is stored under
     * its id and the same Result is returned.
     */
    private fun saveFine(result: Result): Single<Result> {
        return result.fine?.let { fine ->
            memCache.fineCache().save(fine.id, fine).map { result }
        } ?: Single.error(EmptyResultException())
    }

    /**
     * Same as saveFine, but for the order, stored in the order cache under the order's id.
     */
    private fun saveOrder(result: Result): Single<Result> {
        return result.order?.let { order ->
            memCache.orderCache().save(order.id, order).map { result }
        } ?: Single.error(EmptyResultException())
    }

    /**
     * from selects the source, and type selects the fine or order route within it.
     */
    data class Params(val id: Long, val type: OffenceType, val from: DataSource)
    /**
     * Display data for the linked document. Every field defaults, so partial lookups can build it
     * from only orderId.
     */
    data class JalbeTia(
        val stsNumber: String? = null,
        val vehicleNumber: String? = null,
        val dlNumber: String? = null,
        val innNumber: String? = null,
        val displayName: String? = "",
        val is127Error: Boolean = false,
        val transportId: Long = 0L,
        var orderId: Long? = null
    )
    /**
     * Mutable holder shared by every step of one load. Equality and hashCode use type only, so two
     * Results of the same type compare equal whatever their contents.
     */
    class Result(val type: OffenceType) {
        var fine: Fine? = null
        var order: Order? = null
        /**
         * True after a cache or network load, false after a database read.
         */
        var isLoaded: Boolean = false
        var info: JalbeTia? = null
        lateinit var user: User

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Result) return false
            return type == other.type
        }

        override fun hashCode(): Int {
            return type.hashCode()
        }

        override fun toString(): String {
            return "Result(type=$type)"
        }
    }

    /**
     * CACHE means memory cache first, then the database. NETWORK means the API, with writes to
     * both stores.
     */
    enum class DataSource {
        CACHE, NETWORK
    }
}
