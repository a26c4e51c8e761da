package viewmodel

import app.action.MaybeAction
import app.inject.applyIoMainFlowable
import app.transport.Transport
import bc.a_2
import db.h_2
import ib.j_2
import galmelor.PolicyStatus
import galmelor.PolicyStatusSource
import policy.status.mapToTransportWithStatus
import ru.syredex.android.common.database.Database
import ru.syredex.android.common.entities.Dl
import ru.syredex.android.common.entities.Inn
import ru.syredex.android.common.entities.Organization
import ru.syredex.android.profile.entities.Passport
import ru.syredex.android.profile.entities.Snils

class DocumentsViewModel(
        private val database: Database,
        private val policyRepository: PolicyStatusSource
) : MaybeAction() {

    data class Result(
            val transportList: List<Transport>,
            val dlList: List<Dl>,
            val innList: List<Inn>,
            val organizationList: List<Organization>,
            val passports: List<Passport>,
            val snilses: List<Snils>
    )

    override fun run(): h_2<Result> {
        /**
         * Argument order must match the parameter order of CombineLatestFunction.a, with policy
         * statuses first and transport second. The combiner casts by position, so swapping two
         * sources here puts the wrong list in each Result field.
         */
        return h_2.h(
                subscribeToPolicyStatuses().d0(a_2.c()),
                subscribeToTransport().d0(a_2.c()),
                subscribeToDl().d0(a_2.c()),
                subscribeToInn().d0(a_2.c()),
                subscribeToOrganization().d0(a_2.c()),
                subscribeToPassport().d0(a_2.c()),
                subscribeToSnils().d0(a_2.c()),
                CombineLatestFunction()
        ).applyIoMainFlowable()
    }

    private fun subscribeToTransport(): h_2<List<Transport>> {
        return database.transportDao()
                .subscribeAll()
                .G { it.map { it.toTransport() } }
    }

    private fun subscribeToInn(): h_2<List<Inn>> {
        return database.innDao()
                .subscribeAll()
                .G { it.map { Inn(it) } }
    }

    /**
     * Unlike the other sources, this one comes from policyRepository, not the database.
     */
    private fun subscribeToPolicyStatuses(): h_2<List<PolicyStatus>> {
        return policyRepository.observeStatuses()
    }

    private fun subscribeToDl(): h_2<List<Dl>> {
        return database.dlDao()
                .subscribeAll()
                .G { it.map { Dl(it) } }
    }

    private fun subscribeToOrganization(): h_2<List<Organization>> {
        return database.organizationDao()
                .subscribeAll()
                .G { it.map { Organization(it) } }
    }

    private fun subscribeToPassport(): h_2<List<Passport>> {
        return database.passportDao()
                .subscribeAll()
                .G { it.map { Passport(it) } }
    }

    private fun subscribeToSnils(): h_2<List<Snils>> {
        return database.snilsDao()
                .subscribeAll()
                .G { it.map { Snils(it) } }
    }

    // Merges the latest policy statuses into the transport list and collects all documents into one Result
    class CombineLatestFunction : j_2<Any, Any, Any, Any, Any, Any, Any, Result> {

        override fun a(
                policyStatuses: Any,
                transportList: Any,
                dlList: Any,
                innList: Any,
                organizationList: Any,
                passports: Any,
                snilses: Any
        ): Result {
            // The casts only check that each value is a List. Element types are erased, so a
            // mismatched list is not caught here and fails later, when its elements are read as
            // the declared type.
            return Result(
                    mapToTransportWithStatus(
                            transportList as List<Transport>,
                            policyStatuses as List<PolicyStatus>
                    ),
                    dlList as List<Dl>,
                    innList as List<Inn>,
                    organizationList as List<Organization>,
                    passports as List<Passport>,
                    snilses as List<Snils>
            )
        }
    }
}
