package app.hash;

import io.reactivex.Completable;
import io.reactivex.Single;

/**
 * Each finder keys on one column of the hash table; insertAll takes any number of rows.
 */
public interface HashDao {

    Single findByDlId(long dl_id);

    Single findByTransportId(long transport_id);

    Single findByInnId(long inn_id);

    Completable insertAll(HashEntity... hashes);

    Single getAll();
}
