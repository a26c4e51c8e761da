/*
 * Turns one string argument into a MeldetroSmsCodeRequest, sends it through
 * FinesApi.verifyMeldetroPin and returns the user status response as a Single, with
 * applyIoMainSingle applied to the request.
 */
package app.ui.views

import app.action.SingleArgAction
import app.inject.applyIoMainSingle
import api.FinesApi
import io.reactivex.Single
import ru.syredex.android.carbox.meldetro.entity.MeldetroSmsCodeRequest
import ru.syredex.android.carbox.meldetro.entity.MeldetroUserStatusResponse

class MeldetroSmsCodeUseCase(
    private val api: FinesApi
) : SingleArgAction<String, MeldetroUserStatusResponse>() {

    /**
     * Fulfils the SingleArgAction contract, handing the argument on without any check, so an empty
     * string is sent as it is.
     */
    override fun run(arg: String): Single<MeldetroUserStatusResponse> {
        return requestSmsCode(arg)
    }

    /**
     * Wraps the caller's string in MeldetroSmsCodeRequest; run passes its argument straight here
     * unchanged.
     */
    fun requestSmsCode(params: String): Single<MeldetroUserStatusResponse> = api.verifyMeldetroPin(
        MeldetroSmsCodeRequest(params)
    ).applyIoMainSingle()
}
