/*
 * Deferred action that passes its captured item list to showItems.
 */
package ru.syredex.android.feed

class ItemsShowAction(private val presenter: FeedPresenter, private val items: List<Any>) : () -> Unit {
    override fun invoke() {
        presenter.viewState.showItems(items)
    }
}
