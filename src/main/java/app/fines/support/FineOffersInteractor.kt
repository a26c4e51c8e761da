/*
 * Combines a fines-tab data stream with the live list of fines context offers and picks one offer
 * for the tab's document. Once both sources have emitted, each new emission from either makes
 * build pair the latest tab result with an offer from findMatchingOffer. That method tries an
 * exact document match, then falls back through findFallbackOffer to ContextOffer.empty. The
 * combined stream is subscribed on the io scheduler and delivers on the Android main thread.
 */
package app.fines.support

import app.action.MaybeArgAction
import app.review.ContextOffersManager
import io.reactivex.Flowable
import ru.syredex.android.common.entities.ContextOffer
import ru.syredex.android.common.entities.Document
import ru.syredex.android.fines.pager.FineTabItem

class FineOffersInteractor(
    private val finesOrders: FinesTabUseCase,
    private val offersManager: ContextOffersManager
) : MaybeArgAction<FineTabItem, FineOffersInteractor.Result>() {

    override fun build(params: FineTabItem): Flowable<Result> {
        return Flowable.combineLatest(
            this.finesOrders.buildWithoutSchedulers(params),
            this.offersManager.observeFinesContextOffers()
        ) { finesOrders: FinesTabUseCase.Result, offers: List<ContextOffer> ->
            Result(finesOrders, findMatchingOffer(offers, params.type, params.documentNumber))
        }.subscribeOn(io.reactivex.schedulers.Schedulers.io()).observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
    }

    // First offer that applies to any document.
    private fun findFallbackOffer(list: List<ContextOffer>): ContextOffer? {
        return list.firstOrNull { offer ->
            offer.documents.any { it.type == Document.Type.ANY }
        }
    }

    private fun findMatchingOffer(
        offers: List<ContextOffer>,
        type: FineTabItem.Type,
        number: String?
    ): ContextOffer {
        // Only CAR and DL tabs look for an exact document; a null number matches only documents
        // whose number is also null.
        val matching: ContextOffer? = when (type) {
            FineTabItem.Type.CAR -> offers.firstOrNull { offer ->
                offer.documents.any { it.type == Document.Type.CAR && it.number == number }
            }
            FineTabItem.Type.DL -> offers.firstOrNull { offer ->
                offer.documents.any { it.type == Document.Type.DL && it.number == number }
            }
            else -> null
        }
        // Never returns null: a CAR tab with number A1 and no A1 offer gets the first ANY offer,
        // or ContextOffer.empty if there is none.
        return matching ?: findFallbackOffer(offers) ?: ContextOffer.empty
    }

    class Result(
        val finesAndOrders: FinesTabUseCase.Result,
        val contextOffer: ContextOffer
    ) {
        override fun equals(other: Any?): Boolean {
            if (this === other) {
                return true
            }
            if (other !is Result) {
                return false
            }
            if (this.finesAndOrders != other.finesAndOrders) {
                return false
            }
            if (this.contextOffer != other.contextOffer) {
                return false
            }
            return true
        }

        override fun hashCode(): Int {
            // Same formula a data class would use: with hashes 2 and 5 the result is 2 * 31 + 5 =
            // 67.
            return this.finesAndOrders.hashCode() * 31 + this.contextOffer.hashCode()
        }

        override fun toString(): String {
            return "Result(finesAndOrders=${this.finesAndOrders}, contextOffer=${this.contextOffer})"
        }
    }
}
