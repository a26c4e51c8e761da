/*
 * Wraps an OkHttp RequestBody in a ProgressResponseBody for callers within this module.
 */
package app.inject

import api.ProgressResponseBody
import okhttp3.RequestBody

class ServiceFactory {

    internal fun createWrapper(delegate: RequestBody): ProgressResponseBody {
        return ProgressResponseBody(delegate)
    }

}
