package app.snils

import db.b_2
import db.h_2
import db.u_2

abstract class SnilsDao {

    /**
     * Entities whose id is absent from the ids returned by prepareInsert are passed to replace;
     * the rest stay as inserted.
     */
    fun upsert(vararg snilses: SnilsEntity): b_2 =
        prepareInsert(*snilses).r { inserted ->
            snilses.filter { !inserted.contains(it.id) }
        }.m { notInserted ->
            replace(*notInserted.toTypedArray())
        }

    abstract fun prepareInsert(vararg snilses: SnilsEntity): u_2<List<Long>>

    abstract fun insert(vararg snilses: SnilsEntity): b_2

    abstract fun insertAll(snilses: List<SnilsEntity>): b_2

    abstract fun replace(vararg snilses: SnilsEntity): b_2

    abstract fun getById(id: Long): u_2<SnilsEntity>

    abstract fun getByNumber(number: String): u_2<SnilsEntity>

    abstract val all: u_2<List<SnilsEntity>>

    abstract fun observeAll(): h_2<List<SnilsEntity>>

    abstract val database: u_2<Int>
}
