package payment

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.organization.view.FinesView
import io.reactivex.schedulers.Schedulers
import java.lang.reflect.Proxy
import okhttp3.FormBody
import okhttp3.OkHttpClient
import okhttp3.Request
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import ru.rostaxes.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.common.database.fine.FineEntity
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.registration.RegistrationActivity.Mode
import ru.syredex.android.registration.inner.car.sts.AddStsFragment
import start.AppStart
import stubs.server.StandInServer

/** Test helpers of the payment jobs: the registered start with the seed car, the checkout and the card payment page. */
object Checkout {

    /** A phone screen: the checkout's list shares it with the pay-method panel. */
    const val PHONE = "w411dp-h891dp"

    /** Server features that offer saving a card on the checkout (252: for fines, 294: with the A3 merchant). */
    @Suppress("UNCHECKED_CAST")
    fun offerCardSaving(on: Boolean) {
        val features = AppStart.server.store.seed["features"] as MutableList<Any?>
        features.removeAll { (it as Number).toInt() in SAVE_CARD_FEATURES }
        if (on) features.addAll(SAVE_CARD_FEATURES)
    }
    private val SAVE_CARD_FEATURES = listOf(252, 294)

    /** Starts the app registered and adds the seed car (plate А123ВС 77, STS 7700123456) as RegistrationTransportTest does; its fines reach the app. */
    fun startWithCar(): AppStart {
        val app = AppStart("registered")
        app.start()
        val view = Proxy.newProxyInstance(FinesView::class.java.classLoader, arrayOf(FinesView::class.java)) { proxy, method, args ->
            when (method.name) { "hashCode" -> System.identityHashCode(proxy); "equals" -> proxy === args[0]; else -> null }
        } as FinesView
        val presenter = App.appComponent.addStsPresenter()
        presenter.readArguments(AddStsFragment.createArguments(Mode.REGISTRATION, vehicleNumber = "А123ВС 77"))
        presenter.attachView(view)
        app.settle()
        presenter.onStsChecked("7700123456", true)
        app.settle()
        return app
    }

    fun fines(): List<FineEntity> = App.appComponent.database().fineDao().getAll().subscribeOn(Schedulers.io()).blockingGet()

    fun fine(ordinance: String): FineEntity = fines().first { it.ordinanceNumber == ordinance }

    /** Opens the checkout for fines as the fines list does (FinesListFragment.showPaymentOptions). */
    fun open(app: AppStart, fineIds: List<Long>): FragmentActivity {
        val intent = PrepayActivity.createIntent(AppStart.app(), DebtType.FINE, fineIds, page = R.string.event_fines_list_screen, pageNumber = 0)
        val activity = Robolectric.buildActivity(PrepayActivity::class.java, intent).setup().get()
        app.settle()
        return activity
    }

    /** Every fragment of the activity, nested ones included. */
    fun fragments(activity: FragmentActivity): List<Fragment> {
        fun walk(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::walk)
        return activity.supportFragmentManager.fragments.flatMap(::walk)
    }

    fun texts(view: View, out: MutableList<String> = mutableListOf()): List<String> {
        if (view.isShown) {
            if (view is android.widget.TextView && !view.text.isNullOrBlank()) out += view.text.toString()
            if (view is ViewGroup) for (i in 0 until view.childCount) texts(view.getChildAt(i), out)
        }
        return out
    }

    /** The activity's visible texts, after a layout pass (lists lay their rows out on it). */
    fun texts(activity: Activity): List<String> {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        return texts(activity.window.decorView)
    }

    /**
     * The card payment page cannot run in Robolectric's WebView: the test submits its form as the
     * browser would (card number typed by the user, or none for a saved card) and hands the page
     * that loads to the app's own WebViewClient, as the WebView does.
     */
    fun payOnGatePage(app: AppStart, activity: FragmentActivity, cardNumber: String?) {
        val webView = activity.window.decorView.findViewById<WebView>(R.id.webView)
        val gateUrl = shadowOf(webView).lastLoadedUrl
        val page = http.newCall(Request.Builder().url(gateUrl).build()).execute().use { it.body!!.string() }
        val action = Regex("action=\"([^\"]+)\"").find(page)!!.groupValues[1]
        val form = FormBody.Builder().apply { if (cardNumber != null) add("card", cardNumber) }.build()
        http.newCall(Request.Builder().url(action).post(form).build()).execute().use { check(it.isSuccessful) { "gate: ${it.code}" } }
        shadowOf(webView).webViewClient.onPageFinished(webView, action)
        app.settle()
    }

    private val http: OkHttpClient by lazy {
        val trust = StandInServer.trustManager()
        OkHttpClient.Builder().sslSocketFactory(StandInServer.sslSocketFactory(trust), trust).hostnameVerifier { _, _ -> true }.build()
    }
}
