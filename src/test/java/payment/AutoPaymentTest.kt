package payment

import androidx.core.os.bundleOf
import app.view.SettingsAutoPaymentDetailsView
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import moxy.MvpView
import ru.syredex.android.autopayment.entity.AutoPayment
import ru.syredex.android.common.app.App
import ru.syredex.android.settings.autopayment.registration.AutoPaymentRegistrationView
import settings.autopayment.view.SettingsAutoPaymentView
import start.AppStart
import start.StandInRunner

/**
 * J13: an autopayment is created for the registered car, found in the list, edited (fine amount)
 * and disabled, through the presenters of the settings screens as their fragments build them
 * (App.appComponent), each with a view that records its calls.
 */
@RunWith(StandInRunner::class)
class AutoPaymentTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    private val calls = mutableListOf<Pair<String, List<Any?>>>()

    private inline fun <reified V : MvpView> view(): V = Proxy.newProxyInstance(V::class.java.classLoader, arrayOf(V::class.java)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args[0]
            "toString" -> V::class.java.simpleName
            else -> { synchronized(calls) { calls += method.name to (args?.toList() ?: emptyList()) }; null }
        }
    } as V

    private fun last(name: String) = synchronized(calls) { calls.lastOrNull { it.first == name }?.second ?: error("no $name in $calls") }

    @Test
    fun autoPaymentIsCreatedEditedAndDisabled() {
        val app = Checkout.startWithCar()
        val store = AppStart.server.store

        // Create: the registration dialog picks the car, the user picks "up to 1000".
        val registration = App.appComponent.settingsAutoPaymentRegistrationPresenter()
        registration.setArguments(bundleOf())
        registration.attachView(view<AutoPaymentRegistrationView>())
        app.settle()
        registration.selectAmount(AutoPayment.FineAmount.AMOUNT_1000)
        registration.registerAutoPayment()
        app.settle()
        val id = last("exit")[1] as Long
        assertEquals(mapOf("FINE_AMOUNT" to "TO_1000"), store.autoPayments[id]!!["conditions"])

        // List: the settings screen shows it; tapping it opens its details.
        val list = App.appComponent.getSettingsAutoPaymentPresenter()
        list.attachView(view<SettingsAutoPaymentView>())
        app.settle()
        val item = (last("showItems")[0] as List<*>).single() as settings.autopayment.view.PaymentItem
        assertEquals(id to "А123ВС 77", item.id to item.subTitle)
        list.openPaymentDetails(Any(), bundleOf("extra_id" to id))
        val payment = last("openPaymentDetails")[0] as AutoPayment

        // Edit to "up to 1500", then disable.
        val details = App.appComponent.getSettingsAutoPaymentDetailsPresenter()
        details.initFromBundle(bundleOf("extra_selected_auto_payment" to payment))
        details.attachView(view<SettingsAutoPaymentDetailsView>())
        app.settle()
        details.onAmountSelected(AutoPayment.FineAmount.AMOUNT_1500)
        details.onSaveClick()
        app.settle()
        assertEquals(mapOf("FINE_AMOUNT" to "TO_1500"), store.autoPayments[id]!!["conditions"])
        details.disableAutoPayment()
        app.settle()
        assertEquals("disabled", store.autoPayments[id]!!["status"])
        assertTrue(calls.toString(), calls.count { it.first == "showEditCompleteMessage" } == 2)
    }
}
