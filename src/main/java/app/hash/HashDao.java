package app.hash;

import db.b_2;
import db.u_2;

/**
 * Each finder keys on one column of the hash table; insertAll takes any number of rows.
 */
public interface HashDao {

    u_2 findByDlId(long dl_id);

    u_2 findByTransportId(long transport_id);

    u_2 findByInnId(long inn_id);

    b_2 insertAll(HashEntity... hashes);

    u_2 getAll();
}
