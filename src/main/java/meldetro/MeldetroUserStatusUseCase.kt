package meldetro

import app.action.SingleAction
import app.inject.applyIoMainSingle
import io.reactivex.Single
import meldetro.data.MeldetroUserStatusRepository
import ru.syredex.android.carbox.meldetro.entity.MeldetroUserStatusResponse

/**
 * Fetches the fuel service's user status; subscribers of MeldetroStatusSubscription get it too.
 */
class MeldetroUserStatusUseCase(
    private val repository: MeldetroUserStatusRepository
) : SingleAction<MeldetroUserStatusResponse>() {

    override fun build(): Single<MeldetroUserStatusResponse> =
        repository.getUserStatus()
            .applyIoMainSingle()
}
