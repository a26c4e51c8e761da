/*
 * Turns failures into text for the user. Two functions map a Throwable to a pair of drawable id
 * and message: one reads strings through a Context, the other through Resources, and both use the
 * same branches. showError shows a toast for an Error entity. The branches are tested in this
 * order: connection-level exceptions, then retrofit HTTP exceptions, then anything else.
 */
package app.inject

import android.content.Context
import android.content.res.Resources
import android.text.TextUtils
import android.widget.Toast
import api.ApiException
import java.net.ConnectException
import java.net.UnknownHostException
import javax.net.ssl.SSLException
import retrofit2.HttpException as NetworkException
import ru.syredex.android.common.entities.Error
import ru.rostaxes.android.R

object ErrorHandler {

    /**
     * Error code 1 maps to the connection string. Any other code uses the error's own description,
     * or "" when it is null.
     */
    private fun errorMessage(context: Context, error: Error): String {
        val resources = context.resources
        val code = error.errorCode
        return when (code) {
            1 -> {
                return resources.getString(R.string.error_connection)
            }
            else -> error.errorDesc ?: ""
        }
    }

    fun errorFromContext(context: Context, throwable: Throwable): Pair<Int, String> {
        val description: String
        val icon: Int

        when {
            // Host lookup, connection refusal and TLS failures all count as connection problems.
            throwable is UnknownHostException || throwable is ConnectException || throwable is SSLException -> {
                description = context.getString(R.string.error_list_connection_full)
                icon = R.drawable.ic_app_network_error
            }
            throwable is NetworkException -> {
                description = context.getString(R.string.error_list_http_title)
                icon = R.drawable.ic_build
            }
            else -> {
                // An ApiException that carries a description shows that text. Every other
                // throwable, or an ApiException with no description, shows the generic
                // unknown-error string.
                description = (throwable as? ApiException)?.error?.errorDesc
                    ?: context.getString(R.string.error_list_unknown)
                icon = R.drawable.ic_app_server_error
            }
        }

        // The first element of the pair is the icon and the second is the text.
        return Pair(icon, description)
    }


    /**
     * Same mapping as errorFromContext, for callers that hold only a Resources object.
     */
    fun errorFromResources(resources: Resources, throwable: Throwable): Pair<Int, String> {
        val description: String
        val icon: Int

        when {
            throwable is UnknownHostException || throwable is ConnectException || throwable is SSLException -> {
                description = resources.getString(R.string.error_list_connection_full)
                icon = R.drawable.ic_app_network_error
            }
            throwable is NetworkException -> {
                description = resources.getString(R.string.error_list_http_title)
                icon = R.drawable.ic_build
            }
            else -> {
                description = (throwable as? ApiException)?.error?.errorDesc
                    ?: resources.getString(R.string.error_list_unknown)
                icon = R.drawable.ic_app_server_error
            }
        }

        return Pair(icon, description)
    }

    fun showError(context: Context, error: Error) {
        // A nonzero code or an empty description goes through errorMessage. So code 0 with a
        // description shows that description as is, while code 0 with no description shows "".
        val text = if (error.errorCode != 0 || TextUtils.isEmpty(error.errorDesc)) {
            errorMessage(context, error)
        } else {
            error.errorDesc
        }
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show()
    }
}
