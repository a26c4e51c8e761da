package ru.syredex.android.communal.thanks

import app.inject.ignore
import moxy.MvpView
import ru.syredex.android.common.mvp.BasePresenter
import app.communal.CommunalSender
import app.feed.repository.WidgetListRepository

class CommunalThanksPresenter(
    private val sendCommunalVoteUseCase: CommunalSender,
    private val widgetSyncModel: WidgetListRepository,
) : BasePresenter<MvpView>() {
    fun syncWidgets() {
        widgetSyncModel.refreshIfNotLoading()
    }

    /**
     * Runs once per presenter, so a recreated dialog does not send the vote again.
     */
    override fun onFirstViewAttach() {
        // The vote is sent in the background; a failure is not shown to the user
        interact(sendCommunalVoteUseCase) {
            onStart(false)
            onComplete(false)
            onError(false) { it.ignore() }
        }
    }
}
