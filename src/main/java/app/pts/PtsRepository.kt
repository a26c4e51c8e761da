package app.pts

import io.reactivex.Completable
import io.reactivex.Single

abstract class PtsRepository {

	abstract fun findByTransportId(transportId: Long): Single<List<PtsEntity>>

	/** A list with the PTS of this id, empty when there is none. */
	abstract fun getPts(id: Long): Single<List<PtsEntity>>

	/**
	 * upsert treats any document whose id is missing from the returned ids as needing an update.
	 */
	abstract fun insert(vararg ptsDocuments: PtsEntity): Single<List<Long>>

	abstract fun update(vararg ptsDocuments: PtsEntity): Completable

	// Inserts the documents, then updates those whose ids are not among the inserted ones
	fun upsert(vararg pts: PtsEntity): Completable =
		insert(*pts).map { insertedIds ->
			pts.filter { ptsEntity ->
				ptsEntity.id !in insertedIds
			}
		}.flatMapCompletable { documentsToUpdate ->
			update(*documentsToUpdate.toTypedArray())
		}

}
