package taxdomain

import io.reactivex.Completable
import io.reactivex.Single

/**
 * The taxes_united table. insertAll and deleteAll run at once on the calling thread; the reads
 * run when the returned Single is subscribed.
 */
interface TaxUnitedDao {

    /** Stores the taxes, replacing the stored rows with the same id. */
    fun insertAll(items: List<TaxUnitedEntity>)

    fun deleteAll()

    fun getAll(): Single<List<TaxUnitedEntity>>

    /** The taxes found by this document (its type value and number). */
    fun getByDocument(docType: String, docNumber: String): Single<List<TaxUnitedEntity>>

    /** Deletes the taxes stored for this document (its type value and number) when subscribed. */
    fun deleteByDocument(docType: String, docNumber: String): Completable

    /** The tax stored under this id; fails with EmptyResultSetException when there is none. */
    fun getByRequestId(id: Long): Single<TaxUnitedEntity>
}
