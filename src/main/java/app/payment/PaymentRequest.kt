/*
 * Creates an SBP payment by flattening PaymentData into a parameter map and sending it to the API,
 * with the io/main scheduler helper applied. run expects a PaymentData argument.
 */
package app.payment

import api.FinesApi
import app.action.SingleArgAction
import app.inject.applyIoMainSingle
import app.inject.booleanToInt
import io.reactivex.Single
import ru.syredex.android.payment.entities.PaymentSbpResponse
import ru.syredex.android.payment.entities.PaymentData

class PaymentRequest(private val api: FinesApi) : SingleArgAction<Any, PaymentSbpResponse>() {

    fun pay(params: PaymentData): Single<PaymentSbpResponse> {
        val params = params.buildParams()
        return api.createSbpPayment(params).applyIoMainSingle()
    }

    override fun run(params: Any) : Single<PaymentSbpResponse> { val params = params as PaymentData; return this.pay(params) }

    private fun PaymentData.buildParams(): Map<String, Any> {
        return mutableMapOf<String, Any>().apply {
            put("lastName", person.surname)
            put("firstName", person.name)
            // An empty patronymic is sent as "-", so the field never goes out empty.
            put("patronymic", person.patronymic.ifEmpty { "-" })
            put("fineIds", debtIdsJoined)
            put("type", type.value)
            put("totalAmount", fullAmount.toString())
            // Sent as a Boolean, unlike the string-valued fields. It is true for any non-zero
            // taxPartialPayAmount: 0 gives false, 500 gives true.
            put("isPartialPayment", taxPartialPayAmount != 0L)
            put("useBonuses", useBonuses.toString())
            // The key is left out entirely when usePseudonative is null. Otherwise its value goes
            // through booleanToInt and is sent as a string.
            usePseudonative?.let {
                put("usePseudonative", it.booleanToInt().toString())
            }
        }
    }
}
