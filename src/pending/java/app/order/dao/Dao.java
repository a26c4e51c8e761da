package app.order.dao;

import io.reactivex.Completable;
import db.Completable2;
import io.reactivex.Single;

import java.util.List;

/**
 * Query methods return Completable. Delete, update, clear and truncate return Completable2, except
 * deleteByIds, which returns Single like the lookups, counts and existence checks.
 */
public interface Dao {
    Completable2 deleteById(long id);

    Single findSingleById(long id);

    Single countById(long id);

    Single existsById(long id);

    Completable queryByIds(List<Long> ids);

    Completable2 deleteAll();

    /**
     * Varargs: calling with no orders passes an empty array, not null.
     */
    Completable queryMany(OrderEntity... orders);

    Single countAll();

    Single existsAny();

    Single deleteByIds(List<Long> ids);

    Completable2 clearAll();

    Completable2 updateById(long id);

    Completable2 truncate();

    Completable queryAll();

    Completable queryByLimit(long limit);

    Completable queryLatest();

    Completable2 updateStatus(long id);

    Completable queryByStatuses(List<String> statuses);

    Completable queryByNames(List<String> names);

    Completable queryFrom(long from);

    Completable queryUntil(long until);

    Completable queryFirst();

    Completable queryByTypes(List<String> types);

    Completable queryCount();

    Single countRows();

    Single existsWithId(long id);

    Single isActive(long id);

    Single hasRows();
}
