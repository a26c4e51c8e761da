package phonerequest

import api.FinesApi
import app.action.SingleArgAction
import app.inject.applyIoMainSingle
import io.reactivex.Single
import ru.syredex.android.carbox.meldetro.entity.MeldetroPhoneRequest

/**
 * Sends the phone number for the fuel service (POST gas/user/init), which texts a PIN to it. The
 * result is the code's expiry the server returns, shown as the confirmation timer.
 */
class SendPhoneUseCase(
    private val apiService: FinesApi
) : SingleArgAction<String, String>() {

    override fun build(arg: String): Single<String> =
        apiService.initMeldetroUser(MeldetroPhoneRequest(arg))
            .map { it.timer }
            .applyIoMainSingle()
}
