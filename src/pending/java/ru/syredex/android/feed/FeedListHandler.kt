package ru.syredex.android.feed

class FeedListHandler(private val presenter: FeedPresenter) : (List<Any>) -> Unit {
    override fun invoke(it: List<Any>) {
        presenter.apply {
            // Saving is triggered before the list is emitted to bannersSubject.
            triggerSaveBanners(it)
            bannersSubject.onNext(it)
        }
    }
}
