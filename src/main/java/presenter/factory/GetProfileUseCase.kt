/*
 * Fetches the user's contacts from FinesApi as a Single, with applyIoMainSingle applied to it.
 */
package presenter.factory

import api.FinesApi
import app.action.SingleAction
import app.inject.applyIoMainSingle

class GetProfileUseCase(private val api: FinesApi) : SingleAction<ru.syredex.android.common.network.response.SydavanGetUserContactsResponse>() {
    override fun run() = api.getSydavanUserContacts()
        .applyIoMainSingle()
}
