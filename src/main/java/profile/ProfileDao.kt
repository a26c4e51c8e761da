/*
 * Declares profile storage operations returning RxJava types and builds upsert on top of two of
 * them. updateObservable runs first with all the given profiles, its returned ids select which
 * profiles still need writing, and update writes those. Implementations supply the four abstract
 * methods.
 */
package profile

import io.reactivex.Completable
import io.reactivex.Single

abstract class ProfileDao {

    abstract fun observeAll(): Single<List<ProfileEntity>>

    abstract fun observeById(id: Long): Single<ProfileEntity>

    abstract fun updateObservable(vararg profile: ProfileEntity): Single<List<Long>>

    abstract fun update(vararg profile: ProfileEntity): Completable

    fun upsert(vararg profile: ProfileEntity): Completable {
        val mapper = UpsertMapper(profile)
        return updateObservable(*profile)
            .map(mapper::toInsertedProfiles)
            .flatMapCompletable(::update)
    }

    /**
     * Example: profiles with ids 1, 2 and 3, with returned ids [1, -1, 3], give [1, 3], so only
     * profile 2 is passed on to update. Profiles that share an id collapse to the last one.
     */
    private class UpsertMapper(private val profiles: Array<out ProfileEntity>) {

        // Drops the -1 ids, then keeps only the profiles whose ids are not among the remaining inserted ids.
        fun toInsertedProfiles(insertedIds: List<Long>): Array<ProfileEntity> =
            insertedIds
                .filter { it != -1L }
                .let { ids ->
                    profiles
                        .associateBy(ProfileEntity::id)
                        .toMutableMap()
                        .minus(ids)
                        .values
                        .toTypedArray()
                }
    }
}
