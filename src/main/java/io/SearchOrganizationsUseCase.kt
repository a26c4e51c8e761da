/*
 * Sends the query string unchanged to the server's organization search and returns only the
 * organization list from the response; nothing is stored locally.
 */
package io

import app.action.SingleArgAction
import api.FinesApi
import io.reactivex.Single
import ru.syredex.android.common.entities.Organization
import app.inject.applySchedulers

class SearchOrganizationsUseCase(
    private val api: FinesApi
) : SingleArgAction<String, List<Organization>>() {

    override fun build(params: String): Single<List<Organization>> {
        return requestSearch(params)
            .applySchedulers()
    }

    private fun requestSearch(query: String): Single<List<Organization>> {
        return api.searchOrganizations(query)
            .map { it.organizations }
    }

}
