/*
 * Declares reactive data access for PassportEntity rows: inserts, deletes, one-shot Single queries
 * and an observeAll Flowable stream.
 */
package app.passport

import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single

abstract class PassportDao {

    abstract fun insert(vararg entities: PassportEntity): Completable

    abstract fun insertIds(vararg entities: PassportEntity): Single<List<Long>>

    abstract fun delete(vararg entities: PassportEntity): Completable

    abstract fun getAllOneTime(): Single<List<PassportEntity>>

    abstract fun getByIdOneTime(id: Long): Single<PassportEntity>

    abstract fun getAllIds(): Single<List<Long>>

    abstract fun count(): Single<Int>

    abstract fun getByNumberOneTime(number: String): Single<PassportEntity>

    abstract fun observeAll(): Flowable<List<PassportEntity>>

    abstract fun deleteAll(ids: List<Long>): Completable

    /**
     * Calls insertIds, then calls insert again for each passport whose id is missing from the
     * returned ids. Example: for passports 1 and 2 with returned ids [1], insert runs for passport
     * 2 only.
     */
    fun upsert(vararg passports: PassportEntity): Completable =
        insertIds(*passports)
            .map { insertedIds -> passports.filter { !insertedIds.contains(it.id) } }
            .flatMapCompletable { insert(*it.toTypedArray()) }
}
