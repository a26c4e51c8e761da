package registration

import app.organization.view.FinesView
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import ru.syredex.android.common.app.App
import ru.syredex.android.registration.RegistrationActivity.Mode
import ru.syredex.android.registration.inner.car.sts.AddStsFragment
import start.AppStart
import start.StandInRunner

/**
 * Registers the seed car (plate А123ВС 77, STS 7700123456) through the STS screen's presenter in
 * REGISTRATION mode, as AddStsFragment builds it, against the stand-in server, and checks that
 * the fine sync it starts stores that STS's fines (stubs/server/seed.json, "sts:7700123456").
 */
@RunWith(StandInRunner::class)
class RegistrationTransportTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun registeringACarByPlateAndStsLoadsItsFines() {
        val start = AppStart("new")
        start.run() // the splash signs the user up
        AppStart.startProviders()

        // The STS screen's presenter, as AddStsFragment creates it, with a view that records the calls.
        val calls = mutableListOf<String>()
        val view = Proxy.newProxyInstance(FinesView::class.java.classLoader, arrayOf(FinesView::class.java)) { proxy, method, args ->
            when (method.name) {
                "hashCode" -> System.identityHashCode(proxy)
                "equals" -> proxy === args[0]
                "toString" -> "FinesView"
                else -> { synchronized(calls) { calls += method.name }; null }
            }
        } as FinesView
        val presenter = App.appComponent.addStsPresenter()
        presenter.readArguments(AddStsFragment.createArguments(Mode.REGISTRATION, vehicleNumber = "А123ВС 77"))
        presenter.attachView(view) // saves the car by its plate
        start.settle()
        presenter.onStsChecked("7700123456", true) // the user typed the STS and tapped the button
        start.settle()

        // The fine sync runs on Rx's threads, leaving the main looper quiet: settle() alone can end first.
        fun fines() = App.appComponent.database().fineDao().getAll().subscribeOn(Schedulers.io()).blockingGet()
        for (i in 0 until 30) if (fines().size < 3) start.settle(1000)
        val fines = fines()
        assertEquals(
            setOf("18810177260000000011", "18810177260000000012", "18810177250000000013"),
            fines.map { it.ordinanceNumber }.toSet()
        )
        assertTrue(calls.toString(), "openAddDlScreen" in calls)
        java.lang.ref.Reference.reachabilityFence(view) // Moxy holds the view weakly: a GC must not drop it before the calls
    }
}
