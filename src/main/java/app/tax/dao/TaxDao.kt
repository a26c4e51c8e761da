/*
 * Declares the storage operations for tax rows as RxJava types. They cover lookups by id, by
 * document type and number, and by unpaid state, plus two default methods built on insert, update
 * and delete.
 */
package app.tax.dao

interface TaxDao {

    fun insert(items: List<TaxEntity>): io.reactivex.Single<List<Long>>

    fun clear(): io.reactivex.Completable

    fun delete(ids: List<Long>): io.reactivex.Completable

    fun observeUnpaidCount(): io.reactivex.Flowable<Int>

    fun getById(id: Long): io.reactivex.Single<TaxEntity>

    fun getUnpaidCount(): io.reactivex.Single<Int>

    fun update(items: List<TaxEntity>): io.reactivex.Completable

    fun getAll(): io.reactivex.Single<List<TaxEntity>>

    fun getByIds(taxIds: List<Long>): io.reactivex.Single<List<TaxEntity>>

    fun findByKey(docType: String, docNumber: String): io.reactivex.Single<List<TaxEntity>>

    fun deleteByKey(docType: String, docNumber: String): io.reactivex.Completable

    /** Deletes the taxes whose ids are in [taxIds]. */
    fun deleteByIds(taxIds: List<Long>): io.reactivex.Completable {
        return delete(taxIds)
    }

    fun findUnpaidByKey(docType: String, docNumber: String): io.reactivex.Single<List<TaxEntity>>

    fun getUnpaid(): io.reactivex.Single<List<TaxEntity>>

    /** Inserts [taxes], then updates those whose ids are not among the inserted ones. */
    fun upsert(taxes: List<TaxEntity>): io.reactivex.Completable {
        // For example, given taxes with ids 1, 2 and 3, if insert reports ids 1 and 3, the filter
        // leaves tax 2 and only that tax is passed to update; if insert fails, update never runs.
        return insert(taxes)
            .map { insertedIds -> taxes.filter { !insertedIds.contains(it.id) } }
            .flatMapCompletable { update(it) }
    }
}
