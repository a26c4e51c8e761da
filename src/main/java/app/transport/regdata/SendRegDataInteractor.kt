package app.transport.regdata

import api.FinesApi
import app.action.CompletableArgAction
import db.b_2

class SendRegDataInteractor(private val api: FinesApi) : CompletableArgAction() {
    data class Params(val title: String, val data: String)

    /**
     * The argument must be a non-null Params; any other value fails the cast.
     */
    override fun run(param: Any?): b_2 {
        return sendAfterRegData(param as Params)
    }

    fun sendAfterRegData(param: Params): b_2 {
        return api.sendAfterRegData(param.title, param.data)
                .A(bc.a_2.c())
                .t(fb.a_2.a())
    }
}
