/*
 * Declares the reactive contract for order rows: one-shot reads and counts keyed by license, INN,
 * STS, fine or order id, streams of FullOrderEntity lists that track the table, and bulk deletes
 * by owner id or by id lists.
 */
package app.order.dao;

import io.reactivex.Completable;
import io.reactivex.Flowable;
import io.reactivex.Single;

import java.util.List;

/**
 * Room DAO of the orders table; OrderDao is its implementation. Reads and counts return Single,
 * the streams that re-emit on table changes return Flowable, and inserts and deletes return
 * Completable.
 */
public interface Dao {
    Single<List<Long>> getInProgressIds();

    /**
     * A Flowable can emit many times, so a subscriber keeps receiving fresh lists until it
     * disposes its subscription.
     */
    Flowable<List<FullOrderEntity>> observeFullOrdersByLicenseId(long licenseId);

    Flowable<List<FullOrderEntity>> observeFullOrdersByInnId(long innId);

    Single<List<OrderEntity>> getOrdersByInnId(long innId);

    Single<Long> getOrderIdByFineId(long fineId);

    Single<Integer> getNotPaidCount();

    /**
     * Takes the ids as one List, so a caller removes a batch of orders in a single call.
     */
    Completable deleteByIds(List<Long> ids);

    Flowable<Integer> observeNotPaidCount();

    Single<OrderEntity> getOrderById(long id);

    Single<List<OrderEntity>> getOrdersByStsId(long stsId);

    Single<List<OrderEntity>> getOrdersByLicenseId(long licenseId);

    Completable deleteInnOnlyOrders();

    Single<List<OrderEntity>> getByIds(List<Long> ids);

    Completable deleteByInnId(long innId);

    Flowable<Integer> observeNotPaidOrAdditionalAccrualCount();

    Flowable<Integer> observeNewNotPaidOrAdditionalAccrualCount();

    Completable deleteLicenseOnlyOrders();

    Single<Integer> getInnOrdersCount();

    /**
     * Takes a list of STS ids; the license and INN variants below take their id lists the same
     * way.
     */
    Completable deleteNotInStsIds(List<Long> stsIds);

    Completable deleteNotInLicenseIds(List<Long> licenseIds);

    Completable deleteByLicenseId(long licenseId);

    Completable deleteByStsId(long stsId);

    Completable deleteStsOnlyOrders();

    Completable deleteNotInInnIds(List<Long> innIds);

    Completable deleteUnlinkedOrders();

    /**
     * Varargs, so one call passes zero or more entities, which arrive as a single array.
     */
    Completable insert(OrderEntity... entities);

    Single<List<OrderEntity>> getAll();

    Flowable<List<FullOrderEntity>> observeFullOrdersByStsId(long stsId);

    Flowable<List<FullOrderEntity>> observeAllFullOrders();
}
