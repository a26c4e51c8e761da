/*
 * Exposes the repository call that fetches and saves the policy status as the action's
 * Completable, passed through applyIoMainCompletable before it is returned.
 */
package policy.status

import app.action.CompletableAction
import app.inject.applyIoMainCompletable
import galmelor.PolicyStatusSource

class PolicyStatusUseCase(
    private val policyRepository: PolicyStatusSource
) : CompletableAction() {

    override fun run() = policyRepository.getAndSavePolicyStatus()
        .applyIoMainCompletable()
}
