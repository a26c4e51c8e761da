/*
 * Fetches the user status from the API and caches the latest value in a BehaviorSubject seeded
 * with a default response. Subscribers to getUserStatusFlow get a value at once, then each status
 * fetched later.
 */
package meldetro.data

import api.FinesApi
import io.reactivex.subjects.BehaviorSubject
import io.reactivex.BackpressureStrategy
import io.reactivex.Completable
import io.reactivex.Flowable
import io.reactivex.Single
import ru.syredex.android.carbox.meldetro.entity.MeldetroUserStatusResponse

class MeldetroUserStatusRepositoryImpl(
    private val api: FinesApi
) : MeldetroUserStatusRepository {

    private val userStatusSubject: BehaviorSubject<MeldetroUserStatusResponse> =
        BehaviorSubject.createDefault(MeldetroUserStatusResponse())

    override fun getUserStatusFlow(): Flowable<MeldetroUserStatusResponse> =
        userStatusSubject.toFlowable(BackpressureStrategy.LATEST)

    override fun getUserStatus(): Single<MeldetroUserStatusResponse> =
        api.getMeldetroUserStatus()
            .flatMap {
                // Pushes the fetched status into the subject before emitting it to the caller;
                // this happens only when the returned Single is subscribed.
                Completable.fromAction {
                    userStatusSubject.onNext(it)
                }.andThen(Single.just(it))
            }
}
