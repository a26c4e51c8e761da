package ru.syredex.android.feed

import app.feed2.UnshownPopupsSource

class PopupLoadHandler(private val presenter: FeedPresenter) : (UnshownPopupsSource.Data) -> Unit {
    override fun invoke(it: UnshownPopupsSource.Data) {
        presenter.apply {
            updatePopup(it)
        }
    }

    open fun updatePopup(it: UnshownPopupsSource.Data) {
        presenter.apply {
            it.screenPopup?.also { markPopupAsShown(it) }

            // A null popup still reaches showPopups as null, while markPopupAsShown is skipped.
            viewState.showPopups(it.screenPopup?.toScreenPopup(moshi))
        }
    }
}
