/*
 * Zero-argument action that calls showFakePremiumLoading on the presenter's view state.
 */
package ru.syredex.android.prepay

internal class HideLoadingAction(val presenter: PrepayPresenter) : Function0<Unit> {
    override fun invoke() {
        presenter.viewState.showFakePremiumLoading()
    }
}
