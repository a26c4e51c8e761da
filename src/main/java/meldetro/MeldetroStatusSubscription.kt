package meldetro

import app.action.MaybeAction
import app.inject.applyIoMainFlowable
import io.reactivex.Flowable
import meldetro.data.MeldetroUserStatusRepository
import ru.syredex.android.carbox.meldetro.entity.MeldetroUserStatusResponse

/**
 * Emits the last fetched fuel service user status and every later one.
 */
class MeldetroStatusSubscription(
    private val repository: MeldetroUserStatusRepository
) : MaybeAction<MeldetroUserStatusResponse>() {

    override fun run(): Flowable<MeldetroUserStatusResponse> =
        repository.getUserStatusFlow()
            .applyIoMainFlowable()
}
