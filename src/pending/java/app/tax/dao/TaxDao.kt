package app.tax.dao

interface TaxDao {

    fun getAll(): io.reactivex.Single<List<TaxEntity>>

    fun loadAll(): io.reactivex.Single<List<TaxEntity>>

    fun count(): io.reactivex.Single<Int>

    fun clear(): io.reactivex.Completable

    fun getByParentId(parentId: Long): io.reactivex.Single<List<TaxEntity>>

    fun insert(taxes: List<TaxEntity>): io.reactivex.Single<List<Long>>

    fun update(taxes: List<TaxEntity>): io.reactivex.Completable

    fun findOne(key: String, value: String): io.reactivex.Single<TaxEntity>

    fun findByKey(key: String, value: String): io.reactivex.Single<TaxEntity>

    fun deleteByKey(key: String, value: String): io.reactivex.Completable

    fun delete(taxes: List<TaxEntity>): io.reactivex.Completable

    fun replaceAll(taxes: List<TaxEntity>): io.reactivex.Single<List<TaxEntity>>

    /** Inserts [taxes], then updates those whose ids are not among the inserted ones. */
    fun upsert(taxes: List<TaxEntity>): io.reactivex.Completable {
        // Example: for taxes with ids 1, 2, 3 and inserted ids [1, 3], update receives only id 2.
        // Matching is by entity id, with a linear contains for each entity.
        return insert(taxes)
            .map { insertedIds -> taxes.filter { !insertedIds.contains(it.id) } }
            .flatMapCompletable { update(it) }
    }

    fun observeAll(): io.reactivex.Flowable<List<TaxEntity>>
}
