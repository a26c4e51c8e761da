package ru.syredex.android.carbox.meldetro.phone.confirmation

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import app.analytics.AnalyticsTracker
import app.ui.views.MeldetroSmsCodeUseCase
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposables
import meldetro.UserLocationManager
import order.BenzuberOrderUseCase
import phonerequest.SendPhoneUseCase
import ru.syredex.android.carbox.meldetro.entity.MeldetroUserStatusResponse
import ru.syredex.android.common.mvp.BasePresenter
import ru.rostaxes.android.R
import java.util.concurrent.TimeUnit

/**
 * Confirms the phone number of the fuel service with the PIN sent by SMS (POST gas/user/pin).
 * A new PIN can be requested once the timer the server gave runs out (POST gas/user/init). Once
 * confirmed, a user allowed to order gets the order page (POST gas/order, with the device
 * coordinates when the location permission is granted); any other user goes on to the card form
 * of the profile page.
 */
class PhoneConfirmationPresenter(
    private val context: Context,
    private val confirmPhoneUseCase: MeldetroSmsCodeUseCase,
    private val sendPhoneUseCase: SendPhoneUseCase,
    private val orderUseCase: BenzuberOrderUseCase,
    private val locationManager: UserLocationManager,
    private val analyticsManager: AnalyticsTracker,
) : BasePresenter<PhoneConfirmationView>() {

    private var phone = ""

    /**
     * The code's expiry as the server sent it (smsCodeExpiration), in seconds.
     */
    private var timer = ""

    private var timerDisposable = Disposables.disposed()
    private var locationDisposable = Disposables.disposed()

    /**
     * Must run before the view first attaches; missing arguments give an empty phone and no
     * timer.
     */
    fun readArguments(arguments: Bundle) {
        phone = arguments.getString(ARGUMENT_PHONE).orEmpty()
        timer = arguments.getString(ARGUMENT_TIMER).orEmpty()
    }

    override fun onFirstViewAttach() {
        viewState.showPhone(phone)
        startTimer(timer)
    }

    /**
     * Counts down once a second from the server's value; a value that is not a number of seconds
     * counts as 0, so a new code can be requested at once.
     */
    private fun startTimer(expiration: String) {
        val seconds = expiration.trim().toLongOrNull()?.coerceAtLeast(0) ?: 0
        timerDisposable.dispose()
        viewState.setResendEnabled(seconds == 0L)
        viewState.showTimer(seconds)
        if (seconds == 0L) return
        timerDisposable = Observable.intervalRange(1, seconds, 1, 1, TimeUnit.SECONDS)
            .map { seconds - it }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe { left ->
                viewState.showTimer(left)
                if (left == 0L) viewState.setResendEnabled(true)
            }
        timerDisposable.addToDisposables()
    }

    fun onConfirmClick(code: String) {
        interact(confirmPhoneUseCase, code) {
            setOnSuccess { status -> onPhoneConfirmed(status) }
        }
    }

    private fun onPhoneConfirmed(status: MeldetroUserStatusResponse) {
        when {
            status.isOrderAllowed -> placeOrder()
            else -> status.userProfileUrl?.let { viewState.openProfile(it) } ?: viewState.closeScreen()
        }
    }

    fun onResendClick() {
        analyticsManager.dispatchToAnalytics(R.string.event_meldetro_phone_number_send)
        interact(sendPhoneUseCase, phone) {
            setOnSuccess { startTimer(it) }
        }
    }

    /**
     * Without the location permission the order goes without coordinates. With it, the first
     * location the device reports is used; if none arrives within 5 seconds, or it fails, the order
     * goes without coordinates.
     */
    private fun placeOrder() {
        if (!hasLocationPermission()) {
            loadOrder(null, null)
            return
        }
        locationDisposable.dispose()
        locationDisposable = locationManager.observe()
            .firstOrError()
            .timeout(5, TimeUnit.SECONDS)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { loadOrder(it.latitude.toString(), it.longitude.toString()) },
                { loadOrder(null, null) }
            )
        locationDisposable.addToDisposables()
    }

    private fun hasLocationPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED ||
            ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION) ==
            PackageManager.PERMISSION_GRANTED

    private fun loadOrder(lat: String?, lon: String?) {
        interact(orderUseCase, BenzuberOrderUseCase.Params(lat, lon)) {
            setOnSuccess { response ->
                response.webviewUrl?.let { viewState.openOrder(it) } ?: viewState.closeScreen()
            }
        }
    }

    fun onBackClick() {
        viewState.closeScreen()
    }

    companion object {
        const val ARGUMENT_PHONE = "argument_phone"
        const val ARGUMENT_TIMER = "argument_timer"
    }
}
