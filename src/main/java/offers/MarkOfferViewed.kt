package offers

import api.FinesApi
import app.action.CompletableArgAction
import db.b_2

class MarkOfferViewed(private val api: FinesApi) : CompletableArgAction() {

    override fun run(arg: Any): b_2 {
        val offerId = (arg as Number).toInt()
        return sendOfferViewed(offerId)
    }

    fun sendOfferViewed(offerId: Int): b_2 =
        api.setOfferViewed(offerId)
            .A(bc.a_2.c())
            .t(fb.a_2.a())
}
