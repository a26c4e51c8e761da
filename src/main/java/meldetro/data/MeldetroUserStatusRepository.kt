package meldetro.data

import io.reactivex.Flowable
import io.reactivex.Single
import ru.syredex.android.carbox.meldetro.entity.MeldetroUserStatusResponse

/**
 * The fuel service's user status: getUserStatus() fetches it, getUserStatusFlow() replays the last
 * one fetched.
 */
interface MeldetroUserStatusRepository {

    fun getUserStatusFlow(): Flowable<MeldetroUserStatusResponse>

    fun getUserStatus(): Single<MeldetroUserStatusResponse>
}
