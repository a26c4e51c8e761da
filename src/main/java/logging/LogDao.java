package logging;

import io.reactivex.Completable;

/**
 * Room DAO of the logs table; LogDao_Impl is its implementation.
 */
public interface LogDao {
    Completable insert(LogEntity log);

    Completable insert(LogEntity[] logs);

    /** Keeps the newest keepCount rows (by _id) and deletes the older ones. */
    Completable delete(int keepCount);
}
