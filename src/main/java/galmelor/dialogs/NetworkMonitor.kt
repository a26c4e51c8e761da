/*
 * Turns ConnectivityManager network callbacks into a Flowable<Boolean> that is true while at least
 * one network is available. A subscription registers a callback built around its emitter.
 * onAvailable and onLost move a shared counter and emit whether it is above zero, and cancelling
 * unregisters the callback and resets the counter. Nothing is emitted until the first callback
 * arrives, and LATEST backpressure keeps only the newest state for a slow subscriber.
 */
package galmelor.dialogs

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import io.reactivex.BackpressureStrategy
import io.reactivex.Flowable
import io.reactivex.FlowableEmitter
import java.util.concurrent.atomic.AtomicInteger

class NetworkMonitor constructor(
    private val appContext: Context
) {
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    /**
     * Networks reported available minus those lost. Two available give 2; losing one gives 1 and
     * emits true; losing the other gives 0 and emits false.
     */
    private val activeNetworks = AtomicInteger(0)

    private val networkState: Flowable<Boolean> = createStateFlowable()

    fun observeNetworkState(): Flowable<Boolean> = networkState

    private fun unregisterCallback() {
        networkCallback?.run {
            getConnectivityManager(appContext)?.unregisterNetworkCallback(this)
        }
        networkCallback = null
        // Reset so a later subscription counts from zero.
        activeNetworks.set(0)
    }

    // Counts available networks and emits whether at least one is present.
    private fun createCallback(emitter: FlowableEmitter<Boolean>): ConnectivityManager.NetworkCallback =
        object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                // Events after cancellation neither change the counter nor emit.
                if (!emitter.isCancelled) {
                    val activeNetworks = activeNetworks.incrementAndGet()
                    emitter.onNext(activeNetworks > 0)
                }
            }

            override fun onLost(network: Network) {
                if (!emitter.isCancelled) {
                    val activeNetworks = activeNetworks.decrementAndGet()
                    emitter.onNext(activeNetworks > 0)
                }
            }
        }

    private fun getConnectivityManager(context: Context): ConnectivityManager? = context
        .getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?

    private fun registerCallback(
        manager: ConnectivityManager?,
        callback: ConnectivityManager.NetworkCallback?
    ) {
        // A null callback registers nothing, and a null manager skips registration without an
        // error.
        if (callback != null) {
            val request = NetworkRequest.Builder().build()
            manager?.registerNetworkCallback(request, callback)
        }
    }

    private fun createStateFlowable(): Flowable<Boolean> =
        Flowable.create({ emitter: FlowableEmitter<Boolean> ->
            try {
                // Set before registering, so cancellation from this point on unregisters the
                // callback. A throw during registration is passed to onError instead.
                emitter.setCancellable {
                    unregisterCallback()
                }
                networkCallback = createCallback(emitter)
                registerCallback(getConnectivityManager(appContext), networkCallback)
            } catch (error: Throwable) {
                emitter.onError(error)
            }
        }, BackpressureStrategy.LATEST)
}
