package remote.api

import api.FinesApi
import app.action.SingleAction
import app.inject.applyIoMainSingle
import io.reactivex.Single

class ApiSingleSource(
  private val apiService: FinesApi,
) : SingleAction<ApiResponse>() {

  /**
   * This returns the hidden INN content from the API and keeps no local copy.
   */
  override fun run(): Single<ApiResponse> {
    return apiService.getHiddenInnsContent().applyIoMainSingle()
  }
}
