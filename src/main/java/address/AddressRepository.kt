package address

import api.FinesApi
import app.action.SingleArgAction
import db.u_2

class AddressRepository(
    private val api: FinesApi
) : SingleArgAction<String, u_2<List<Address>>>() {

    /**
     * Action entry point: the argument is handed unchanged to fetchAddress as its query.
     */
    override fun run(argument: String): u_2<List<Address>> {
        return fetchAddress(argument)
    }

    fun fetchAddress(params: String): u_2<List<Address>> {
        return api.getAddress(params)
            .r { it.options }
            .A(bc.a_2.c())
            .s(fb.a_2.a())
    }
}
