package ru.syredex.android.fines.details

import app.zennero.HeaderLoadingVO
import app.fines.load.FineLoader
import ru.syredex.android.fines.OffenceType
import ru.rostaxes.android.R

internal class FineLoadedHandler(private val presenter: ZenneRoPresenter) : (FineLoader.Result) -> Unit {

    override fun invoke(result: FineLoader.Result) {
        // The toolbar is updated for both full and partial results.
        presenter.updateToolbar(result)

        if (result.isLoaded) {
            presenter.setDetails(result)
            presenter.onDetailsUpdated(result)
            presenter.trackJalbeTiaScreen(result)
            presenter.updateOrderStatus(result)
            presenter.trackScreenLoaded()
            presenter.loadPhotosIfNeeded()
            presenter.onPaymentRequired(result)
        } else {
            // For a partial result, show a header from what is known, then request full details
            // from the network.
            val headerText = presenter.buildHeaderTextFor(result.info)
            val subText = result.fine3
                ?.getOffenceShortDescriptionOr(presenter.context.getString(R.string.fine_offence_description_empty))
                ?: ""
            presenter.setHeader(HeaderLoadingVO(headerText, subText))
            presenter.viewState.showOffences(presenter.items)

            // A missing fine3 or order3 gives id 0, which is still passed to the network load.
            val id = when (result.type) {
                OffenceType.FINE -> result.fine3?.id ?: 0L
                else -> result.order3?.id ?: 0L
            }
            presenter.onPaymentRequired(result)
            presenter.loadZenneRo(id, result.type, FineLoader.DataSource.NETWORK)
        }
    }
}
