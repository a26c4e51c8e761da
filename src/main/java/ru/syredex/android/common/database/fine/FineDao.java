package ru.syredex.android.common.database.fine;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * Room DAO of the fines table; FineDao_Impl is its implementation. The sts_id, license_id and
 * inn_id columns link a fine to the transport, driving licence or INN it was found by. The
 * default methods are the other names callers use for the same queries.
 */
public interface FineDao {
    /** INSERT OR REPLACE: a fine with the same id replaces the stored one. */
    Completable insert(FineEntity... fines);

    Completable update(FineEntity fine);

    /** Errors with EmptyResultSetException when no fine has this id. */
    Single<FineEntity> getById(long id);

    Single<List<FineEntity>> getByIds(List<Long> ids);

    Single<List<FineEntity>> getAll();

    /** The fines stored as part of an order (is_order_fine). */
    Single<List<FineEntity>> getAllOrderFines();

    Single<List<Long>> getInProgressFineIds();

    Single<Integer> countInnFines();

    /** Unpaid fines (notpaid or additional accrual) not deleted by the user; re-emits on change. */
    Flowable<Integer> countFlowable();

    /** Like countFlowable, counting only the fines not yet shown (is_new_fine). */
    Flowable<Integer> unshownCountFlowable();

    Flowable<List<FineEntity>> subscribeAll();

    Flowable<List<FineEntity>> subscribeByCar(long transportId);

    Flowable<List<FineEntity>> subscribeByDl(long dlId);

    Flowable<List<FineEntity>> subscribeByInn(long innId);

    Completable deleteByStsId(long stsId);

    Completable deleteByDlId(long dlId);

    /** Deletes the fines tied to a transport only. */
    Completable deleteAllTransportFines();

    /** Deletes the fines tied to a driving licence only. */
    Completable deleteAllDlFines();

    /** Deletes the fines tied to an INN only. */
    Completable deleteAllInnFines();

    /** Deletes the fines of transports whose ids are not in transportIds. */
    Completable deleteTransportFinesExcept(List<Long> transportIds);

    Completable deleteDlFinesExcept(List<Long> dlIds);

    Completable deleteInnFinesExcept(List<Long> innIds);

    /** Deletes the fines tied to no document. */
    Completable deleteUnlinked();

    /** Deletes the fines whose ids are in ids. */
    Completable deleteByIds(List<Long> ids);

    default Single<FineEntity> findById(long id) {
        return getById(id);
    }

    default Single<FineEntity> getFine(long id) {
        return getById(id);
    }

    default Completable insertFine(FineEntity fine) {
        return insert(fine);
    }

    default Completable insertFines(FineEntity... fines) {
        return insert(fines);
    }

    default Single<List<FineEntity>> getAllFines() {
        return getAll();
    }

    default Single<List<FineEntity>> getAllWithOrders() {
        return getAllOrderFines();
    }

    default Flowable<List<FineEntity>> subscribeFines() {
        return subscribeAll();
    }
}
