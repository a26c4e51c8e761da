package profile.transport.data

import api.FinesApi
import app.action.SingleAction
import db.u_2

class InsuranceLinkUseCase(private val api: FinesApi) : SingleAction<String>() {

    override fun run(): u_2<String> {
        return api
            .getInsuranceLink()
            .r { it.url }
            .A(bc.a_2.c())
            .s(fb.a_2.a())
    }
}
