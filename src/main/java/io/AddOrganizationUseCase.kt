/*
 * Creates an organization on the server for the first stored profile, upserts the returned
 * organization locally and, when a transport id is given, links that transport to it. build runs
 * these steps in order, each starting only after the previous one succeeds: profile lookup, API
 * call, local save, then the optional link.
 */
package io

import app.action.CompletableArgAction
import api.FinesApi
import io.reactivex.Completable
import io.reactivex.Single
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Organization
import app.inject.applySchedulers
import sts.sync.StsRepository

class AddOrganizationUseCase(
    private val api: FinesApi,
    private val database: Database,
    private val attachStsToOrganizationUseCase: StsRepository,
) : CompletableArgAction<AddOrganizationUseCase.Params>() {

    override fun build(params: Params): Completable {
        return loadProfileId()
            .flatMap { addOrganization(it, params) }
            .flatMapCompletable { organization ->
                saveOrganization(organization)
                    .andThen(attachStsToOrganization(params, organization.id))
            }
            .applySchedulers()
    }

    /**
     * Only the first profile's id is used; if the list is empty, first() throws and the chain
     * fails before any request is sent.
     */
    private fun loadProfileId(): Single<Long> {
        return database.profileDao()
            .observeAll()
            .map { it.first().id }
    }

    private fun addOrganization(id: Long, params: Params): Single<Organization> {
        return api.addOrganization(id, params.buildRequestParams())
            .map { it.organization }
    }

    private fun saveOrganization(organization: Organization): Completable {
        return database.organizationDao()
            .upsert(organization.toEntity())
    }

    /**
     * Completes at once when transportId is null. Link errors are turned into completion, so a
     * failed link still leaves the organization created and saved.
     */
    private fun attachStsToOrganization(
        params: Params,
        organizationId: Long
    ): Completable {
        return params.transportId
            ?.let { stsId ->
                attachStsToOrganizationUseCase.buildWithoutSchedule(
                    StsRepository.Params(
                        transportId = stsId,
                        organizationId = organizationId
                    )
                ).onErrorComplete()
            }
            ?: Completable.complete()
    }

    /**
     * organizationId is added only when id is non-null, so Params(id = null) gives six keys and
     * Params(id = 5) gives seven.
     */
    private fun Params.buildRequestParams(): MutableMap<String, Any> {
        return mutableMapOf<String, Any>(
            "urType" to type,
            "name" to name,
            "inn" to inn,
            "kpp" to kpp,
            "address" to address,
            "isManual" to isManual,
        ).apply {
            id?.let { put("organizationId", it) }
        }
    }

    companion object

    data class Params(
        val type: Int,
        val name: String,
        val inn: String,
        val kpp: String,
        val address: String,
        val isManual: Boolean = false,
        val id: Long? = null,
        val transportId: Long? = null
    )

}
