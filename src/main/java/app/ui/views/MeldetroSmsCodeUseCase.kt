package app.ui.views

import app.action.SingleArgAction
import app.inject.applyIoMainSingle
import api.FinesApi
import db.u_2
import ru.syredex.android.carbox.meldetro.entity.MeldetroSmsCodeRequest

class MeldetroSmsCodeUseCase(
    private val api: FinesApi
) : SingleArgAction<String, Any>() {

    override fun run(arg: String): u_2<Any> {
        return requestSmsCode(arg)
    }

    /**
     * Wraps the caller's string in MeldetroSmsCodeRequest; run passes its argument straight here
     * unchanged.
     */
    fun requestSmsCode(params: String): u_2<Any> = api.verifyMeldetroPin(
        MeldetroSmsCodeRequest(params)
    ).applyIoMainSingle()
}
