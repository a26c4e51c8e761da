package payment

import android.app.Activity
import android.content.Intent
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.graphics.Rect
import android.graphics.drawable.ColorDrawable
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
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
import ru.syredex.android.payment.entities.PaymentType
import ru.syredex.android.payment.success.PaymentSuccessFragment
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

    /** Starts the app registered and adds a car of the registry (the seed's А123ВС 77, STS 7700123456, unless given) as RegistrationTransportTest does; its fines reach the app. */
    fun startWithCar(car: Pair<String, String> = "А123ВС 77" to "7700123456"): AppStart {
        val app = AppStart("registered")
        app.start()
        val view = Proxy.newProxyInstance(FinesView::class.java.classLoader, arrayOf(FinesView::class.java)) { proxy, method, args ->
            when (method.name) { "hashCode" -> System.identityHashCode(proxy); "equals" -> proxy === args[0]; else -> null }
        } as FinesView
        val presenter = App.appComponent.addStsPresenter()
        presenter.readArguments(AddStsFragment.createArguments(Mode.REGISTRATION, vehicleNumber = car.first))
        presenter.attachView(view)
        app.settle()
        presenter.onStsChecked(car.second, true)
        app.settle()
        // The fine sync the registration starts runs on Rx's threads, leaving the main looper quiet: settle() alone can end first.
        val due = ((AppStart.server.store.seed["fines"] as Map<*, *>)["sts:${car.second}"] as List<*>?).orEmpty().map { (it as Map<*, *>)["ordinanceNumber"] }
        for (i in 0 until 30) if (!fines().map { it.ordinanceNumber }.containsAll(due)) app.settle(1000)
        return app
    }

    /**
     * A car of the stand-in's registry that only this test adds (plate М<n>МР 77, STS 7700<n>000),
     * with its payer's name and unpaid fines of the given numbers, so that each test pays fines nobody else paid in
     * this JVM (a fine paid by anyone is paid for everybody).
     */
    @Suppress("UNCHECKED_CAST")
    fun ownCar(n: Int, vararg ordinances: String): Pair<String, String> {
        val plate = "М${n}МР"
        val sts = "7700${n}000"
        (AppStart.server.store.seed["cars"] as MutableList<Any?>) += mapOf("vehiclePlateNumber" to plate, "vehiclePlateRegion" to "77",
            "sts" to mapOf("stsNumber" to sts, "issueDate" to "2020-01-10", "markName" to "LADA", "modelName" to "Granta", "productionYear" to 2020))
        (AppStart.server.store.seed["payers"] as MutableMap<String, Any?>)["sts:$sts"] = mapOf("lastName" to "Петров", "firstName" to "Пётр", "patronymic" to "Петрович")
        AppStart.server.store.seedFines("sts:$sts", ordinances.map {
            mapOf("ordinanceNumber" to it, "fineStatus" to "notpaid", "fineAmount" to 150000, "amountToPay" to 150000,
                "lawPart" to "ч. 4 ст. 12.16 КоАП РФ", "accrualOriginalAmount" to 150000, "offenceDateTime" to "2026-08-19 09:05:00",
                "statementDate" to "2026-08-20", "offenceLocation" to "Москва, ул. Тверская, 12", "offenceType" to "12.16.4",
                "offenceShortDescription" to "Остановка в запрещённом месте", "gibddName" to "ЦАФАП ГИБДД ГУ МВД России по г. Москве",
                "gibddINN" to "7707089101", "timeToPaid" to 0, "photoRequestAllowed" to false)
        })
        return "$plate 77" to sts
    }

    fun fines(): List<FineEntity> = App.appComponent.database().fineDao().getAll().subscribeOn(Schedulers.io()).blockingGet()

    fun fine(ordinance: String): FineEntity = fines().first { it.ordinanceNumber == ordinance }

    /** Opens the checkout for fines as the fines list does (FinesListFragment.openPayment). */
    fun open(app: AppStart, fineIds: List<Long>, type: PaymentType = PaymentType.CARD): FragmentActivity {
        val intent = PrepayActivity.createIntent(AppStart.app(), DebtType.FINE, fineIds, page = R.string.event_fines_list_screen, pageNumber = 0, paymentType = type)
        val activity = Robolectric.buildActivity(PrepayActivity::class.java, intent).setup().get()
        app.settle()
        return activity
    }

    /** The phone has the first bank's app (stubs/server/seed.json "sbpBanks"), which SBP's bank list offers. */
    fun installBankApp() {
        shadowOf(AppStart.app().packageManager).installPackage(PackageInfo().apply {
            packageName = "ru.standin.bank.first"
            applicationInfo = ApplicationInfo().apply { packageName = "ru.standin.bank.first"; name = "Банк Первый" }
        })
        shadowOf(AppStart.app().packageManager).setApplicationIcon("ru.standin.bank.first", ColorDrawable(0xff2e7d32.toInt()))
    }

    /** Taps «Оплатить» on a checkout that pays by SBP and picks the first bank of the bank list. */
    fun chooseBank(app: AppStart, checkout: FragmentActivity) {
        checkout.findViewById<View>(R.id.btnPay).performClick()
        app.settle()
        val dialog = fragments(checkout).filterIsInstance<DialogFragment>().first()
        val banks = dialog.requireDialog().findViewById<RecyclerView>(R.id.rvBanks)
        layout(banks)
        banks.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
    }

    /**
     * The bank app pays the SBP payment the checkout started: the checkout's main thread runs task by task until it
     * opens the bank app (the bank app's intent must not be taken before), the bank opens the payment at its link and the
     * user confirms it there; then the checkout has time to show the success screen.
     */
    fun payInBank(app: AppStart, checkout: FragmentActivity) {
        val looper = shadowOf(android.os.Looper.getMainLooper())
        var bankApp: Intent? = shadowOf(AppStart.app()).peekNextStartedActivity()
        val end = System.currentTimeMillis() + 30000
        while (bankApp == null && System.currentTimeMillis() < end) {
            if (looper.isIdle) Thread.sleep(20) else looper.runOneTask()
            bankApp = shadowOf(AppStart.app()).peekNextStartedActivity()
        }
        check(bankApp?.`package` == "ru.standin.bank.first") { "bank app: $bankApp" }
        val link = bankApp!!.data!!.buildUpon().scheme("https").build().toString()
        http(link) // the bank opens the payment
        post("$link/step2.jsp") // and the user confirms it in the bank
        for (i in 0 until 30) if (fragments(checkout).none { it is PaymentSuccessFragment }) app.settle(1000)
    }

    /** Every fragment of the activity, nested ones included. */
    fun fragments(activity: FragmentActivity): List<Fragment> {
        fun walk(f: Fragment): List<Fragment> = listOf(f) + f.childFragmentManager.fragments.flatMap(::walk)
        return activity.supportFragmentManager.fragments.flatMap(::walk)
    }

    fun views(view: View): List<View> = listOf(view) + ((view as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** Lays a view out at a phone's size (a dialog's window is not laid out by Robolectric's looper alone). */
    fun layout(view: View) {
        val root = view.rootView
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST))
        root.layout(0, 0, root.measuredWidth, root.measuredHeight)
    }

    /** The texts the activity's window shows within its bounds: a view squeezed to nothing or pushed out shows none. */
    fun textsInView(activity: Activity): List<String> {
        texts(activity) // lays the lists out
        return views(activity.window.decorView).filter { it is TextView && it.isShown && it.height > 0 && it.getGlobalVisibleRect(Rect()) }
            .map { (it as TextView).text.toString() }.filter(String::isNotBlank)
    }

    /** The activity's visible texts, after a layout pass (lists lay their rows out on it). */
    fun texts(activity: Activity): List<String> {
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100))
        return AppStart.texts(activity)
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

    /** A page of the stand-in, as a browser would get it. */
    fun http(url: String): String = http.newCall(Request.Builder().url(url).build()).execute().use { it.body!!.string() }

    /** A form of the stand-in's pages sent empty, as a browser would. */
    fun post(url: String): String = http.newCall(Request.Builder().url(url).post(FormBody.Builder().build()).build()).execute().use { check(it.isSuccessful) { "$url: ${it.code}" }; it.body!!.string() }

    private val http: OkHttpClient by lazy {
        val trust = StandInServer.trustManager()
        OkHttpClient.Builder().sslSocketFactory(StandInServer.sslSocketFactory(trust), trust).hostnameVerifier { _, _ -> true }.build()
    }
}
