/*
 * Resolves a car to its organization by first reading the stored transport and then asking the
 * server for the organization linked to that transport's id.
 */
package app.transport.organization

import api.FinesApi
import app.action.SingleArgAction
import app.inject.applySchedulers
import io.reactivex.Single
import ru.syredex.android.common.network.response.OrganizationByCarResponse
import ru.syredex.android.common.database.Database

class LoadTransportInteractor constructor(
        private val apiService: FinesApi,
        private val database: Database
) : SingleArgAction<Any, OrganizationByCarResponse>() {

    override fun run(param: Any?): Single<OrganizationByCarResponse> {
        // param must be a Number, so an Int such as 5 becomes 5L; a null or non-numeric param
        // throws a cast exception.
        return loadTransport((param as Number).toLong())
    }

    fun loadTransport(carId: Long): Single<OrganizationByCarResponse> {
        // A missing transport row makes the Single fail or never emit, depending on the DAO, so
        // the API is not called.
        return database.transportDao()
                .getById(carId)
                .map { it.id }
                .flatMap { apiService.getOrganizationByCar(it) }
                .applySchedulers()
    }

}
