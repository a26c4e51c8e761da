package app.tax.dao

interface TaxDao {

    fun getAll(): db.u_2<List<TaxEntity>>

    fun loadAll(): db.u_2<List<TaxEntity>>

    fun count(): db.u_2<Int>

    fun clear(): db.b_2

    fun getByParentId(parentId: Long): db.u_2<List<TaxEntity>>

    fun insert(taxes: List<TaxEntity>): db.u_2<List<Long>>

    fun update(taxes: List<TaxEntity>): db.b_2

    fun findOne(key: String, value: String): db.u_2<TaxEntity>

    fun findByKey(key: String, value: String): db.u_2<TaxEntity>

    fun deleteByKey(key: String, value: String): db.b_2

    fun delete(taxes: List<TaxEntity>): db.b_2

    fun replaceAll(taxes: List<TaxEntity>): db.u_2<List<TaxEntity>>

    /** Inserts [taxes], then updates those whose ids are not among the inserted ones. */
    fun upsert(taxes: List<TaxEntity>): db.b_2 {
        // Example: for taxes with ids 1, 2, 3 and inserted ids [1, 3], update receives only id 2.
        // Matching is by entity id, with a linear contains for each entity.
        return insert(taxes)
            .r { insertedIds -> taxes.filter { !insertedIds.contains(it.id) } }
            .m { update(it) }
    }

    fun observeAll(): db.h_2<List<TaxEntity>>
}
