package payment

import androidx.core.os.bundleOf
import app.view.SettingsAutoPaymentDetailsView
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import moxy.MvpView
import ru.syredex.android.autopayment.entity.AutoPayment
import ru.syredex.android.common.app.App
import ru.syredex.android.settings.autopayment.registration.AutoPaymentRegistrationView
import settings.autopayment.view.SettingsAutoPaymentView
import start.AppStart
import start.StandInRunner

/**
 * An autopayment is created for the registered car, found in the list, edited (fine amount)
 * and disabled, through the presenters of the settings screens as their fragments build them
 * (App.appComponent), each with a view that records its calls.
 */
// A sandbox of its own (the package named is only a key): after some other tests in a shared one, the car list
// this screen loads first never answered.
@Config(instrumentedPackages = ["payment.autopayment"])
@RunWith(StandInRunner::class)
class AutoPaymentTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    private val calls = mutableListOf<Pair<String, List<Any?>>>()

    // Moxy holds an attached view only weakly (in the app its screen holds it): kept here, a GC can't drop it with its calls.
    private val views = mutableListOf<MvpView>()

    private inline fun <reified V : MvpView> view(): V = (Proxy.newProxyInstance(V::class.java.classLoader, arrayOf(V::class.java)) { proxy, method, args ->
        when (method.name) {
            "hashCode" -> System.identityHashCode(proxy)
            "equals" -> proxy === args[0]
            "toString" -> V::class.java.simpleName
            else -> { synchronized(calls) { calls += method.name to (args?.toList() ?: emptyList()) }; null }
        }
    } as V).also { views += it }

    /** Lets the app work until its view got the call [count] times (the database and the stand-in answer on other threads). */
    private fun await(app: AppStart, name: String, count: Int = 1) {
        val end = System.currentTimeMillis() + 30000
        while (synchronized(calls) { calls.count { it.first == name } } < count && System.currentTimeMillis() < end) app.settle(1000)
    }

    private fun last(name: String) = synchronized(calls) { calls.lastOrNull { it.first == name }?.second ?: error("no $name in $calls") }

    @Test
    fun autoPaymentIsCreatedEditedAndDisabled() {
        val app = Checkout.startWithCar()
        val store = AppStart.server.store

        // Create: the registration dialog picks the car, the user picks "up to 1000".
        val registration = App.appComponent.settingsAutoPaymentRegistrationPresenter()
        registration.setArguments(bundleOf())
        registration.attachView(view<AutoPaymentRegistrationView>())
        await(app, "showAutoPaymentError") // the car's STS and the default amount are shown
        registration.selectAmount(AutoPayment.FineAmount.AMOUNT_1000)
        registration.registerAutoPayment()
        await(app, "exit")
        val id = last("exit")[1] as Long
        assertEquals(mapOf("FINE_AMOUNT" to "TO_1000"), store.autoPayments[id]!!["conditions"])

        // List: the settings screen shows it; tapping it opens its details.
        val list = App.appComponent.getSettingsAutoPaymentPresenter()
        list.attachView(view<SettingsAutoPaymentView>())
        await(app, "showItems")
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
        await(app, "showEditCompleteMessage")
        assertEquals(mapOf("FINE_AMOUNT" to "TO_1500"), store.autoPayments[id]!!["conditions"])
        details.disableAutoPayment()
        await(app, "showEditCompleteMessage", 2)
        assertEquals("disabled", store.autoPayments[id]!!["status"])
        assertTrue(calls.toString(), calls.count { it.first == "showEditCompleteMessage" } == 2)
    }
}
