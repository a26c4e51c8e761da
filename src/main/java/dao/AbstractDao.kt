package dao

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * The dl table's DAO in Room's abstract-class form: DriverLicenseDao implements the queries, and
 * the names the callers use are built here on top of them.
 */
abstract class AbstractDao {

    abstract fun deleteById(id: Long): Completable

    abstract fun deleteByIds(ids: List<Long>): Completable

    abstract fun getAll(): Single<List<DriverLicense>>

    /** Fails with EmptyResultSetException when no licence has this id. */
    abstract fun getById(id: Long): Single<DriverLicense>

    abstract fun getByNumber(number: String): Single<DriverLicense>

    abstract fun count(): Single<Int>

    /** INSERT OR IGNORE: an id that is already stored comes back as -1 and its row is left as it is. */
    abstract fun insertAndReturnIds(vararg entities: DriverLicense): Single<List<Long>>

    abstract fun markFinesLoaded(licenseId: Long): Completable

    abstract fun observeCount(): Flowable<Int>

    abstract fun observeAll(): Flowable<List<DriverLicense>>

    abstract fun observeById(id: Long): Flowable<DriverLicense>

    abstract fun observeFinesLoaded(): Flowable<List<Boolean?>>

    abstract fun updateAll(vararg entities: DriverLicense): Completable

    /**
     * Inserts the new licences and updates the ones already stored (those the insert ignored),
     * so the rows end up exactly as given.
     */
    fun upsert(vararg entities: DriverLicense): Completable {
        return insertAndReturnIds(*entities)
            .flatMapCompletable { ids ->
                val existing = entities.filterIndexed { index, _ -> ids.getOrNull(index) == -1L }
                if (existing.isEmpty()) Completable.complete() else updateAll(*existing.toTypedArray())
            }
    }

    /** Stores the licences, replacing the stored rows with the same id. */
    fun insert(vararg entities: DriverLicense): Completable = upsert(*entities)

    fun getDriverLicense(id: Long): Single<DriverLicense> = getById(id)

    fun setFinesLoaded(id: Long): Completable = markFinesLoaded(id)

    fun subscribeAll(): Flowable<List<DriverLicense>> = observeAll()

    fun subscribeById(id: Long): Flowable<DriverLicense> = observeById(id)

    fun subscribeLoadedStates(): Flowable<List<Boolean?>> = observeFinesLoaded()

    /** The number of stored licences, emitted again whenever the dl table changes. */
    fun listFlowable(): Flowable<Int> = observeCount()
}
