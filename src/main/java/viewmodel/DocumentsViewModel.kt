/*
 * Builds one reactive stream of the user's documents by observing six database tables and a
 * policy-status source, each subscribed on the IO scheduler. Each row list is mapped into its
 * domain type and fed to combineLatest. CombineLatestFunction then attaches the policy statuses to
 * the transport entries and packs all lists into a Result. A new Result is produced whenever any
 * source emits.
 */
package viewmodel

import app.action.MaybeAction
import app.inject.applyIoMainFlowable
import ru.syredex.android.profile.entities.Transport
import policy.status.TransportWithPolicyStatus
import io.reactivex.schedulers.Schedulers
import io.reactivex.Flowable
import io.reactivex.functions.Function7
import ru.syredex.android.policy.status.entity.PolicyStatusItem as PolicyStatus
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
) : MaybeAction<DocumentsViewModel.Result>() {

    /**
     * One snapshot of every list. Each field holds the latest emission of its own source, so lists
     * may come from different moments.
     */
    data class Result(
            val transportList: List<TransportWithPolicyStatus>,
            val dlList: List<Dl>,
            val innList: List<Inn>,
            val organizationList: List<Organization>,
            val passports: List<Passport>,
            val snilses: List<Snils>
    )

    override fun run(): Flowable<Result> {
        /**
         * combineLatest emits nothing until all seven sources have emitted at least once. After
         * that, every emission from any source yields a full Result built with the latest values
         * of the other six. Source order here must match the parameter order of
         * CombineLatestFunction.apply, because arguments are matched by position only.
         */
        return Flowable.combineLatest(
                subscribeToPolicyStatuses().subscribeOn(Schedulers.io()),
                subscribeToTransport().subscribeOn(Schedulers.io()),
                subscribeToDl().subscribeOn(Schedulers.io()),
                subscribeToInn().subscribeOn(Schedulers.io()),
                subscribeToOrganization().subscribeOn(Schedulers.io()),
                subscribeToPassport().subscribeOn(Schedulers.io()),
                subscribeToSnils().subscribeOn(Schedulers.io()),
                CombineLatestFunction()
        ).applyIoMainFlowable()
    }

    private fun subscribeToTransport(): Flowable<List<Transport>> {
        // Each emitted row list is converted element by element, so an empty table yields an empty
        // list rather than no emission.
        return database.transportDao()
                .observeAll()
                .map { it.map { it.toTransport() } }
    }

    private fun subscribeToInn(): Flowable<List<Inn>> {
        // Only rows returned by observeLoaded reach the Result, unlike the observeAll sources.
        return database.innDao()
                .observeLoaded()
                .map { it.map { Inn(it) } }
    }

    private fun subscribeToPolicyStatuses(): Flowable<List<PolicyStatus>> {
        // Passed through unchanged. It is used only as input to mapToTransportWithStatus, never
        // stored in Result directly.
        return policyRepository.observeStatus()
    }

    private fun subscribeToDl(): Flowable<List<Dl>> {
        return database.dlDao()
                .subscribeAll()
                .map { it.map { Dl(it) } }
    }

    private fun subscribeToOrganization(): Flowable<List<Organization>> {
        return database.organizationDao()
                .observeAll()
                .map { it.map { Organization(it) } }
    }

    private fun subscribeToPassport(): Flowable<List<Passport>> {
        return database.passportDao()
                .observeAll()
                .map { it.map { Passport(it) } }
    }

    private fun subscribeToSnils(): Flowable<List<Snils>> {
        return database.snilsDao()
                .observeAll()
                .map { it.map { Snils(it) } }
    }

    // Merges the latest policy statuses into the transport list and collects all documents into one Result
    class CombineLatestFunction : Function7<Any, Any, Any, Any, Any, Any, Any, Result> {

        /**
         * Parameters are typed Any because Function7 is declared over Any. Their meaning comes
         * solely from their position in run.
         */
        override fun apply(
                policyStatuses: Any,
                transportList: Any,
                dlList: Any,
                innList: Any,
                organizationList: Any,
                passports: Any,
                snilses: Any
        ): Result {
            // The List casts are unchecked because of generic erasure. A source order mismatch
            // would therefore surface only where elements are later read, not here.
            return Result(
                    (transportList as List<Transport>).mapToTransportWithStatus(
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
