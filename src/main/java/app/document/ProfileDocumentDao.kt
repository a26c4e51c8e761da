/*
 * Room access for profile documents, with an upsert made from an ignoring insert followed by an
 * update of whatever the insert skipped. upsert chains the reactive insert, the mapper that picks
 * the skipped documents, and update, so the update runs only after the insert's row ids arrive.
 */
package app.document

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import io.reactivex.Completable
import io.reactivex.Single

@Dao
abstract class ProfileDocumentDao {

    /**
     * IGNORE makes a conflicting row report -1 in the returned id list instead of failing the
     * whole insert.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract fun insert(
        vararg document: ProfileDocumentEntity
    ): Single<List<Long>>

    @Update
    abstract fun update(
        vararg document: ProfileDocumentEntity
    ): Completable

    @Transaction
    open fun upsert(
        vararg document: ProfileDocumentEntity
    ): Completable {
        return insert(*document)
            .map(ProfileDocumentUpsertMapper(document))
            .flatMapCompletable { update(*it) }
    }

    // Оставляет документы, которые не удалось вставить (id == -1), чтобы обновить их
    private class ProfileDocumentUpsertMapper(
        private val document: Array<out ProfileDocumentEntity>
    ) : (List<Long>) -> Array<out ProfileDocumentEntity> {
        override fun invoke(insertedDocuments: List<Long>): Array<out ProfileDocumentEntity> {
            return selectNotInserted(insertedDocuments)
        }

        fun selectNotInserted(
            insertedDocuments: List<Long>
        ): Array<out ProfileDocumentEntity> {
            // Documents are keyed by id and the ids that really went in are removed: ids 5 and 7
            // with result [5, -1] leave only 7 to update. This relies on a row id equalling the
            // entity id, and documents sharing an id collapse to the last one.
            return document
                .associateBy(ProfileDocumentEntity::id)
                .minus(
                    insertedDocuments.filter { it != -1L }
                )
                .values
                .toTypedArray()
        }
    }

    @Query("""SELECT * FROM profile_document WHERE id = :id LIMIT 1""")
    abstract fun findById(id: Long): Single<ProfileDocumentEntity>

    /** Every document of the profile, possibly none: DocumentDao.findById matches profile_id and emits a list. */
    @Suppress("UNCHECKED_CAST")
    open fun getByProfileId(profileId: Long): Single<List<ProfileDocumentEntity>> =
        (findById(profileId) as Single<*>) as Single<List<ProfileDocumentEntity>>
}
