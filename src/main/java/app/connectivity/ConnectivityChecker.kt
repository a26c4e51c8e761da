package app.connectivity

import app.action.SingleArgAction
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import io.reactivex.Single
import errors.format
import app.inject.AndroidVersion
import app.inject.applyIoMainSingle
import app.inject.isNetworkError
import logging.LogEntity
import ru.syredex.android.common.database.Database
import ru.rostaxes.android.R

class ConnectivityChecker(
    private val context: Context,
    private val androidVersionProvider: AndroidVersion,
    private val database: Database,
) : SingleArgAction<Throwable, Any>() {

    /**
     * Same chain as runWithoutSchedulers, passed through applyIoMainSingle.
     */
    override fun run(params: Throwable): Single<Any> =
        handleErrorSingle(params).applyIoMainSingle()

    fun runWithoutSchedulers(params: Throwable): Single<Any> =
        handleErrorSingle(params)

    /**
     * Each branch ends in Single.error, so subscribers only ever see an error; if the log insert
     * fails, that insert error replaces the original throwable.
     */
    private fun handleErrorSingle(throwable: Throwable): Single<Any> =
        logError(throwable)
            .flatMap {
                if (throwable.isNetworkError()) {
                    checkConnectivity(throwable)
                } else {
                    Single.error<Any>(throwable)
                }
            }

    /**
     * Single.just runs only after the insert completes, so logging always happens before any
     * connectivity check.
     */
    private fun logError(throwable: Throwable): Single<Any> =
        database.logDao()
            .insert(LogEntity(System.currentTimeMillis(), throwable.format()))
            .andThen(
                Single.just<Any>(throwable)
            )

    /**
     * Neither probe can fail the zip, because each one turns its own errors into
     * ConnectionResult(false, error).
     */
    private fun checkConnectivity(throwable: Throwable): Single<Any> =
        Single.zip(
            checkNetworkTransport(),
            checkGoogleReachable(),
        ) { wifi: ConnectionResult, google: ConnectionResult ->
            ConnectivityResult(throwable, wifi, google)
        }
            .flatMap(::saveConnectivityResult)
            // Always fails; the error tells which of the checks went wrong.
            .flatMap { result ->
                if (!result.networkConnection.connected) {
                    // With no usable transport the original throwable is passed on, since the
                    // device is simply offline.
                    Single.error<Any>(result.throwable)
                } else {
                    if (!result.googleConnection.connected) {
                        // Transport is up but the ping got no reply.
                        Single.error<Any>(GoogleUnavailableException())
                    } else {
                        // Both probes succeeded, yet the request still failed with a network
                        // error.
                        Single.error<Any>(NetworkUnavailableException())
                    }
                }
            }

    private fun checkNetworkTransport(): Single<ConnectionResult> =
        Single.fromCallable {
            // A null manager falls through to the == true checks below and yields false.
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (androidVersionProvider.isAndroid10OrLater()) {
                // The active network counts as connected if it has any of the four listed
                // transports; a null network or null capabilities gives false.
                connectivityManager
                    ?.getNetworkCapabilities(connectivityManager.activeNetwork)
                    ?.let { networkCapabilities ->
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                    } == true
            } else {
                // Older API path: isConnected on the deprecated activeNetworkInfo, where null also
                // maps to false.
                connectivityManager
                    ?.let { manager ->
                        @Suppress("deprecation")
                        manager.activeNetworkInfo?.isConnected
                    } == true
            }
        }
            .map { connected ->
                ConnectionResult(connected)
            }
            .onErrorReturn { error ->
                ConnectionResult(false, error)
            }

    private fun checkGoogleReachable(): Single<ConnectionResult> =
        Single.fromCallable {
            // Sends one ICMP echo request; an exit code of 0 means a reply came back. waitFor
            // blocks the calling thread until ping exits.
            Runtime.getRuntime()
                .exec("ping -c 1 www.google.com")
                .let { process ->
                    try {
                        process.waitFor() == 0
                    } finally {
                        // Runs even if waitFor is interrupted, so the child process is not left
                        // running.
                        process.destroy()
                    }
                }
        }
            .map { reachable ->
                ConnectionResult(reachable)
            }
            .onErrorReturn { error ->
                ConnectionResult(false, error)
            }

    /**
     * Writes the network log, then the ping log, one after another, and re-emits the unchanged
     * result so the error can be chosen from it.
     */
    private fun saveConnectivityResult(result: ConnectivityResult): Single<ConnectivityResult> =
        Single.fromCallable { result }
            .flatMap { pair ->
                saveConnectionLog(result.networkConnection, R.string.error_log_network_connection)
                    .flatMap {
                        saveConnectionLog(result.googleConnection, R.string.error_log_google_connection)
                    }
                    .map {
                        pair
                    }
            }

    /**
     * The message gets the connected flag as "true" or "false" and the formatted probe error, or
     * an empty string when there is none.
     */
    private fun saveConnectionLog(result: ConnectionResult, messageRes: Int): Single<ConnectionResult> =
        database.logDao()
            .insert(
                LogEntity(
                    System.currentTimeMillis(),
                    context.getString(messageRes, result.connected.toString(), result.error?.format() ?: "")
                )
            )
            .andThen(Single.just(result))

    private class ConnectivityResult(
        val throwable: Throwable,
        val networkConnection: ConnectionResult,
        val googleConnection: ConnectionResult,
    )

    private class ConnectionResult(
        val connected: Boolean,
        val error: Throwable? = null
    )

    /**
     * Raised when both probes succeed but a network error still occurred.
     */
    class NetworkUnavailableException : Throwable()

    /**
     * Raised when a transport is present but the ping fails.
     */
    class GoogleUnavailableException : Throwable()
}
