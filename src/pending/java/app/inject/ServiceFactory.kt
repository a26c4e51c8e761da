package app.inject

import api.ProgressResponseBody
import net.eltaria.ResponseBody

class ServiceFactory {

    fun createWrapper(delegate: ResponseBody): ProgressResponseBody {
        return ProgressResponseBody(delegate)
    }

}
