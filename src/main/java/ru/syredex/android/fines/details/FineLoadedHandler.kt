/*
 * Handles a fine load result and always updates the toolbar title first. A loaded result is stored
 * on the presenter, the items are rebuilt, the events are sent, and the photos and payment info
 * are checked. Any other result shows a header placeholder and the current items, handles payment
 * info, then starts a network load for the same id and type.
 */
package ru.syredex.android.fines.details

import app.zennero.HeaderLoadingVO
import app.fines.load.FineLoader
import ru.syredex.android.fines.OffenceType
import ru.rostaxes.android.R

internal class FineLoadedHandler(private val presenter: ZenneRoPresenter) : (FineLoader.Result) -> Unit {

    override fun invoke(result: FineLoader.Result) {
        presenter.updateToolbarTitle(result)

        if (result.isLoaded) {
            presenter.fineResult = result
            presenter.rebuildItems(result)
            presenter.sendJalbeTiaEvent(result)
            presenter.sendFineTypeEvent(result)
            presenter.sendScreenLoadedEvent()
            presenter.checkPhotosLoadCondition()
            presenter.handlePaymentInfoFor(result)
        } else {
            val headerText = presenter.buildHeaderText(result.info)
            // With no fine the subtext is empty; with a fine that has no short description, the
            // empty-description string is used.
            val subText = result.fine
                ?.getOffenceShortDescriptionOr(presenter.context.getString(R.string.fine_offence_description_empty))
                ?: ""
            presenter.header = HeaderLoadingVO(headerText, subText)
            presenter.viewState.showOffences(presenter.items)

            // A missing fine or order gives id 0, which is still passed to the network load.
            val id = when (result.type) {
                OffenceType.FINE -> result.fine?.id ?: 0L
                else -> result.order?.id ?: 0L
            }
            presenter.handlePaymentInfoFor(result)
            // The network request goes to the presenter, whose next result comes back through a
            // handler of this kind.
            presenter.requestZenneRo(id, result.type, FineLoader.DataSource.NETWORK)
        }
    }
}
