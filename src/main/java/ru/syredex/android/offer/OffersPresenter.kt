package ru.syredex.android.offer

import app.review.ContextOffersManager
import app.tormebex.OfferView
import offers.MarkOfferViewed
import ru.syredex.android.common.mvp.BasePresenter

/**
 * The OSAGO offer overlaid on the main screen (OffersDialog). Deleting the offer asks for
 * confirmation first; once accepted, the offer is marked viewed on the server (POST
 * offer/userViewed), so it is not offered again, and the overlay is removed.
 */
class OffersPresenter(
    private val markOfferViewed: MarkOfferViewed
) : BasePresenter<OfferView>() {

    fun deleteOffer() {
        viewState.showDialog()
    }

    /**
     * The loading and error states go through the base view; the overlay is removed only after
     * the server has accepted the mark.
     */
    fun acceptPolicy() {
        interact(markOfferViewed, ContextOffersManager.OfferType.GALMELOR.value) {
            setOnComplete {
                viewState.removeOffer()
            }
        }
    }
}
