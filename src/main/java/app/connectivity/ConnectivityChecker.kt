package app.connectivity

import app.action.SingleArgAction
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import db.u_2
import errors.format
import inject.AndroidVersionProvider
import inject.applyIoMainSingle
import inject.isNetworkError
import logging.LogEntity
import ru.syredex.android.common.database.Database
import ru.rostaxes.android.R

class ConnectivityChecker(
    private val context: Context,
    private val androidVersionProvider: AndroidVersionProvider,
    private val database: Database,
) : SingleArgAction<Throwable>() {

    override fun run(params: Throwable): u_2<Any> =
        handleErrorSingle(params).applyIoMainSingle()

    /**
     * Same chain as run, without applyIoMainSingle.
     */
    fun runWithoutSchedulers(params: Throwable): u_2<Any> =
        handleErrorSingle(params)

    private fun handleErrorSingle(throwable: Throwable): u_2<Any> =
        logError(throwable)
            .l {
                // Only network errors trigger the checks. Every error is logged first, whatever
                // its kind.
                if (throwable.isNetworkError()) {
                    checkConnectivity(throwable)
                } else {
                    u_2.j<Any>(throwable)
                }
            }

    private fun logError(throwable: Throwable): u_2<Any> =
        database.logDao()
            .insert(LogEntity(System.currentTimeMillis(), throwable.format()))
            .d(
                u_2.j<Any>(throwable)
            )

    private fun checkConnectivity(throwable: Throwable): u_2<Any> =
        u_2.I(
            checkNetworkTransport(),
            checkGoogleReachable(),
        ) { wifi: ConnectionResult, google: ConnectionResult ->
            ConnectivityResult(throwable, wifi, google)
        }
            .l(::saveConnectivityResult)
            // Always fails; the error tells which of the checks went wrong.
            .l { result ->
                if (!result.networkConnection.connected) {
                    // No active transport: the original error is passed on, since it already
                    // explains the failure.
                    u_2.j<Any>(result.throwable)
                } else {
                    // A transport exists but the ping failed, so the error names the outside host
                    // as the problem.
                    if (!result.googleConnection.connected) {
                        u_2.j<Any>(GoogleUnavailableException())
                    } else {
                        // Both checks passed yet the request still failed with a network error.
                        u_2.j<Any>(NetworkUnavailableException())
                    }
                }
            }

    private fun checkNetworkTransport(): u_2<ConnectionResult> =
        u_2.o {
            val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
            if (androidVersionProvider.isAndroid10OrLater()) {
                connectivityManager
                    ?.getNetworkCapabilities(connectivityManager.activeNetwork)
                    ?.let { networkCapabilities ->
                        networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) ||
                                networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_BLUETOOTH)
                    } == true
            } else {
                // Before Android 10 the deprecated activeNetworkInfo is the only source here. A
                // null value counts as not connected.
                connectivityManager
                    ?.let { manager ->
                        @Suppress("deprecation")
                        manager.activeNetworkInfo?.isConnected
                    } == true
            }
        }
            .r { connected ->
                ConnectionResult(connected)
            }
            .v { error ->
                ConnectionResult(false, error)
            }

    private fun checkGoogleReachable(): u_2<ConnectionResult> =
        u_2.o {
            // waitFor blocks until ping exits. Exit code 0 counts as reachable and any other code
            // as unreachable.
            Runtime.getRuntime()
                .exec("ping -c 1 www.google.com")
                .waitFor() == 0
        }
            .r { reachable ->
                ConnectionResult(reachable)
            }
            .v { error ->
                ConnectionResult(false, error)
            }

    private fun saveConnectivityResult(result: ConnectivityResult): u_2<ConnectivityResult> =
        u_2.o { result }
            .l { pair ->
                saveConnectionLog(result.networkConnection, R.string.error_log_network_connection)
                    .l {
                        // The network row is written before the Google row.
                        saveConnectionLog(result.googleConnection, R.string.error_log_google_connection)
                    }
                    .r {
                        pair
                    }
            }

    /**
     * If the result has no error, the message gets an empty string in that slot.
     */
    private fun saveConnectionLog(result: ConnectionResult, messageRes: Int): u_2<ConnectionResult> =
        database.logDao()
            .insert(
                LogEntity(
                    System.currentTimeMillis(),
                    context.getString(messageRes, result.connected.toString(), result.error?.format() ?: "")
                )
            )
            .d(u_2.q(result))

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
     * Reported when both checks pass but the request still failed.
     */
    class NetworkUnavailableException : Throwable()

    class GoogleUnavailableException : Throwable()
}
