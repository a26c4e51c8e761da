/*
 * Builds the process-wide dependency graph and starts the analytics, attribution and ads SDKs when
 * the application launches. onCreate returns at once in any process whose name contains "Metrica",
 * so appComponent is never assigned there. Otherwise the order matters: metrics start first and
 * any failure is only printed; then the RxJava error handler is installed, then the component is
 * built. Every later step and every companion accessor reads that component. After that come the
 * preference resets, the open counter, the SDKs, AppsFlyer with its deep-link listener, and Yandex
 * ads.
 */
package ru.syredex.android.common.app

import android.app.ActivityManager
import android.app.Application
import android.net.Uri
import app.di2.AppComponent
import app.di2.AppComponentProvider
import app.inject.logMessage
import com.appsflyer.AppsFlyerConversionListener
import com.appsflyer.AppsFlyerLib
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.yandex.mobile.ads.common.MobileAds
import io.reactivex.exceptions.UndeliverableException
import io.reactivex.plugins.RxJavaPlugins
import metrica.MetricaInitializer
import sdk.SdkInitializer
import ru.syredex.android.deeplink.DeepLinkActivity
import ru.rostaxes.android.R

class App : Application() {

    companion object {
        /**
         * lateinit, so any read before onCreate assigns it throws. Each accessor below returns
         * this same instance.
         */
        lateinit var appComponent: AppComponent

        /** The other names screens use for the same component. */
        fun appComponent(): AppComponent = appComponent

        fun component(): AppComponent = appComponent

        val component: AppComponent get() = appComponent

        val di: AppComponent get() = appComponent

        fun di(): AppComponent = appComponent

        fun get(): AppComponent = appComponent

        fun inject(): AppComponent = appComponent

        val instance: AppComponent get() = appComponent

        fun instance(): AppComponent = appComponent

        fun app(): AppComponent = appComponent

        val openCount: Long
            get() = appComponent.preferences.getLong("pref_open_count")

        fun incrementOpenCount() {
            // Read-then-write increment, for example from 4 to 5. onCreate calls it once per
            // launch of a non-Metrica process.
            val count = appComponent.preferences.getLong("pref_open_count")
            appComponent.preferences.putLong("pref_open_count", count + 1)
        }
    }

    override fun onCreate() {
        super.onCreate()

        // currentProcessName returns "" when no match is found, and "" does not contain "Metrica",
        // so setup then goes ahead.
        if (currentProcessName().contains("Metrica")) {
            return
        }

        try {
            MetricaInitializer.initialize(this)
        } catch (e: Exception) {
            e.printStackTrace()
        }

        // Installed before the component is built, so Rx errors raised during the rest of
        // initialization go through CrashHandler.
        RxJavaPlugins.setErrorHandler(CrashHandler::invoke)
        appComponent = AppComponentProvider.builder()
            .application(this)
            .build()

        // Has to run after the component exists, because it writes through the component's
        // preferences.
        configurePreferences()
        incrementOpenCount()
        SdkInitializer.initialize(this@App)

        appComponent.analyticsTracker.initTrackers()
        appComponent.userDataManager.initialize()

        val callBack = object : AppsFlyerConversionListener {
            override fun onConversionDataSuccess(data: Map<String?, Any?>?) {}
            override fun onConversionDataFail(err: String?) {}
            override fun onAppOpenAttribution(map: Map<String?, String?>) {
                // Uses the "af_dp" entry directly if present; otherwise it parses the "link" URL
                // and takes that URL's af_dp query parameter. If neither is found, deepLink is
                // null and no activity is started.
                val deepLink: String? = map["af_dp"]
                    ?: map["link"]?.run { Uri.parse(this).getQueryParameter("af_dp") }

                deepLink?.let { link ->
                    startActivity(DeepLinkActivity.createDeeplinkIntent(this@App, link))
                }
            }

            override fun onAttributionFailure(err: String) {}
        }

        val afLib = AppsFlyerLib.getInstance()
        // The key comes from string resources. init registers the callback, and start must follow
        // it.
        afLib.init(getString(R.string.appsflyer_key), callBack, this)
        afLib.start(this)

        initYandexAds()
    }

    private fun currentProcessName(): String {
        val pid = android.os.Process.myPid()
        // Yields "" when the service is unavailable or when no running process matches this pid.
        val activityManager = getSystemService(ACTIVITY_SERVICE) as ActivityManager?

        return activityManager?.runningAppProcesses
            ?.firstOrNull { it.pid == pid }
            ?.processName ?: ""
    }

    /**
     * These four flags are cleared on every launch, so whatever they gate becomes unset again at
     * each process start. Launch state is also reset.
     */
    private fun configurePreferences() {
        appComponent.preferences.run {
            putBoolean("pref_profile_add_inn_tooltip_shown", false)
            putBoolean("pref_fullscreen_stories_shown", false)
            putBoolean("pref_taxes_banner_closed", false)
            putBoolean("pref_feed_contact_form_shown", false)
        }
        appComponent.launchStateManager.reset()
    }

    private fun initYandexAds() {
        MobileAds.initialize(this@App) { logAdsInitialized() }
    }

    private fun logAdsInitialized() {
        logMessage(3, "Yandex adfox ads initialized")
    }

    /**
     * An UndeliverableException wraps an error that no subscriber could receive. It is printed and
     * its cause is sent to Crashlytics without crashing. Any other throwable goes to the current
     * thread's uncaught exception handler, and nothing happens if that handler is null.
     */
    private object CrashHandler : Function1<Throwable, Unit> {
        override fun invoke(throwable: Throwable) {
            when (throwable) {
                is UndeliverableException -> {
                    throwable.printStackTrace()
                    throwable.cause?.let {
                        it.printStackTrace()
                        FirebaseCrashlytics.getInstance().recordException(it)
                    }
                }
                else -> {
                    Thread.currentThread().run { uncaughtExceptionHandler }
                        ?.uncaughtException(Thread.currentThread(), throwable)
                }
            }
        }
    }
}
