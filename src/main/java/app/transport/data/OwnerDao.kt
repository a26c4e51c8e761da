package app.transport.data

import io.reactivex.Completable
import io.reactivex.Single

abstract class OwnerDao {

  abstract fun findById(id: Long): Single<TransportOwnerEntity>

  /** The owners stored for the transport, empty when it has none. */
  abstract fun getByCarId(carId: Long): Single<List<TransportOwnerEntity>>

  /**
   * Owners whose ids are not among the non -1 results of findByIds go to updateAll; an empty
   * vararg still calls findByIds.
   */
  fun upsert3(
    vararg owners: TransportOwnerEntity,
  ): Completable =
    owners.toList().let { arr ->
      findByIds(arr).map { list ->
        // -1 marks a row that was not written; those owners get updated instead
        val writtenIds = list.filter { it != -1L }
        owners.filter { !writtenIds.contains(it.id) }
      }.flatMapCompletable(::updateAll)
    }

  abstract fun findByIds(items: List<TransportOwnerEntity>): Single<List<Long>>

  abstract fun updateAll(
    items: List<TransportOwnerEntity>,
  ): Completable

}
