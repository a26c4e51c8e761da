package app.ui.views

import app.action.SingleArgAction
import app.inject.applyIoMainSingle
import api.FinesApi
import io.reactivex.Single
import ru.syredex.android.carbox.meldetro.entity.MeldetroSmsCodeRequest

class MeldetroSmsCodeUseCase(
    private val api: FinesApi
) : SingleArgAction<String, Any>() {

    override fun run(arg: String): Single<Any> {
        return requestSmsCode(arg)
    }

    /**
     * Wraps the caller's string in MeldetroSmsCodeRequest; run passes its argument straight here
     * unchanged.
     */
    fun requestSmsCode(params: String): Single<Any> = api.verifyMeldetroPin(
        MeldetroSmsCodeRequest(params)
    ).applyIoMainSingle()
}
