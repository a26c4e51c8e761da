package policy.model

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

/**
 * The galmelor_policies table's DAO in Room's abstract-class form: GalmelorPolicyDaoImpl
 * implements it.
 */
abstract class GalmelorPolicyDao {

    /** Every stored policy, read once. */
    abstract fun getAll(): Single<List<OsagoPolicy2>>

    /** The policy with this row id; fails with EmptyResultSetException when there is none. */
    abstract fun getById(id: Long): Single<OsagoPolicy2>

    /** The transport's policies; re-emits whenever the galmelor_policies table changes. */
    abstract fun observeFor(transportId: Long): Flowable<List<OsagoPolicy2>>

    /**
     * Replaces the transport's stored policies with the given ones, in one transaction. The row
     * ids of the new rows are generated on insert.
     */
    abstract fun insertPolicies(transportId: Long, policies: List<OsagoPolicy2>): Completable

    /** Rewrites the stored row with the policy's id. */
    abstract fun update(policy: OsagoPolicy2): Completable

    abstract fun deleteById(id: Long): Completable
}
