/*
 * Declares reactive lookups of hash rows by dl_id, transport_id or inn_id, plus a batch insert and
 * a full listing.
 */
package app.hash;

import io.reactivex.Completable;
import io.reactivex.Single;
import java.util.List;

public interface HashDao {

    Single<HashEntity> findByDlId(long dl_id);

    Single<HashEntity> findByTransportId(long transport_id);

    Single<HashEntity> findByInnId(long inn_id);

    Completable insertAll(HashEntity... hashes);

    Single<List<HashEntity>> getAll();
}
