package app.pts

import db.b_2
import db.u_2

abstract class PtsRepository {

	abstract fun findByTransportId(transportId: Long): u_2<List<PtsEntity>>

	/**
	 * upsert treats any document whose id is missing from the returned ids as needing an update.
	 */
	abstract fun insert(vararg ptsDocuments: PtsEntity): u_2<List<Long>>

	abstract fun update(vararg ptsDocuments: PtsEntity): b_2

	// Inserts the documents, then updates those whose ids are not among the inserted ones
	fun upsert(vararg pts: PtsEntity): b_2 =
		insert(*pts).r { insertedIds ->
			pts.filter { ptsEntity ->
				ptsEntity.id !in insertedIds
			}
		}.m { documentsToUpdate ->
			update(*documentsToUpdate.toTypedArray())
		}

}
