package ru.syredex.android.feed

import app.feed2.UnshownPopupsSource

class PopupLoadHandler(private val presenter: FeedPresenter) : (UnshownPopupsSource.Data) -> Unit {
    override fun invoke(data: UnshownPopupsSource.Data) {
        presenter.apply {
            updatePopup(data)
        }
    }

    fun updatePopup(data: UnshownPopupsSource.Data) {
        presenter.apply {
            data.screenPopup?.also { markPopupAsShown(it) }

            // A null popup still reaches showPopups as null, while markPopupAsShown is skipped.
            viewState.showPopups(data.screenPopup?.toScreenPopup(moshi))
        }
    }
}
