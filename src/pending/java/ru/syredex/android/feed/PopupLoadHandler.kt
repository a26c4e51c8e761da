package ru.syredex.android.feed

import popups.PopupsState

class PopupLoadHandler(private val presenter: FeedPresenter) : (PopupsState.Item) -> Unit {
    override fun invoke(it: PopupsState.Item) {
        presenter.apply {
            updatePopup(it)
        }
    }

    open fun updatePopup(it: PopupsState.Item) {
        presenter.apply {
            it.popup?.also { onPopupShown(it) }

            // A null popup still reaches showPopups as null, while onPopupShown is skipped.
            viewState.showPopups(it.popup?.toScreenPopup(moshi))
        }
    }
}
