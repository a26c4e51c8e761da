/*
 * Wraps the hidden inns content request as a single action.
 */
package remote.api

import api.FinesApi
import app.action.SingleAction
import app.inject.applyIoMainSingle
import io.reactivex.Single
import ru.syredex.android.common.network.response.HiddenInnsContent

class ApiSingleSource(
  private val apiService: FinesApi,
) : SingleAction<HiddenInnsContent>() {

  /**
   * Returns the API call with the io-main scheduler helper applied.
   */
  override fun run(): Single<HiddenInnsContent> {
    return apiService.getHiddenInnsContent().applyIoMainSingle()
  }
}
