package profile

import db.b_2
import db.u_2

abstract class ProfileDao {

    abstract fun observeAll(): u_2<List<ProfileEntity>>

    abstract fun observeById(id: Long): u_2<ProfileEntity>

    abstract fun updateObservable(vararg profile: ProfileEntity): u_2<List<Long>>

    abstract fun update(vararg profile: ProfileEntity): b_2

    /**
     * Profiles whose ids come back from updateObservable are left out, and every other profile is
     * passed on to update.
     */
    fun upsert(vararg profile: ProfileEntity): b_2 {
        val mapper = UpsertMapper(profile)
        return updateObservable(*profile)
            .r(mapper::toInsertedProfiles)
            .m(::update)
    }

    /**
     * If ids repeat, associateBy keeps only the last profile for each id. A profile whose own id
     * is -1 is never dropped.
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
