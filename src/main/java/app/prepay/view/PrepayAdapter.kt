/*
 * Maps each payment-method VO class to a creator that builds its view holder. This lets one list
 * mix cards, SBP entries, saved items, dividers and spacers. The constructor's listener receives
 * the row taps, and updateItems replaces the whole list at once.
 */
package app.prepay.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.ViewGroup
import recycler.ItemAdapter

/**
 * Адаптер списка способов оплаты.
 */
class PrepayAdapter(listener: (Any, Bundle) -> Unit) : ItemAdapter(listener) {

    /**
     * The registrations run in init, before any item is bound. A VO class that is not registered
     * here has no creator for its rows.
     */
    init {
        typeStore += CardVO::class to CardCreator
        typeStore += SbpVO::class to SbpCreator
        typeStore += SavedCardVO::class to SavedCardCreator
        typeStore += SavedSbpVO::class to SavedSbpCreator
        typeStore += CardAndSbpVO::class to CardAndSbpCreator
        typeStore += DividerVO::class to DividerCreator
        typeStore += SpaceVO::class to SpaceCreator
    }

    /**
     * Обновить список
     *
     * @param items Новый список
     */
    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(items: List<Any>) {
        setItems(items)
        // After setItems, every row is redrawn because no diff is computed. The lint warning for
        // this call is suppressed on the method.
        notifyDataSetChanged()
    }

    /**
     * Each creator is a stateless singleton function object. It only builds its holder from the
     * parent ViewGroup.
     */
    private object CardCreator : (ViewGroup) -> CardViewHolder {
        override fun invoke(parent: ViewGroup) = CardViewHolder(parent)
    }

    private object SavedSbpCreator : (ViewGroup) -> SavedSbpViewHolder {
        override fun invoke(parent: ViewGroup) = SavedSbpViewHolder(parent)
    }

    private object SavedCardCreator : (ViewGroup) -> SavedCardViewHolder {
        override fun invoke(parent: ViewGroup) = SavedCardViewHolder(parent)
    }

    private object SbpCreator : (ViewGroup) -> SbpViewHolder {
        override fun invoke(parent: ViewGroup) = SbpViewHolder(parent)
    }

    private object CardAndSbpCreator : (ViewGroup) -> CardAndSbpViewHolder {
        override fun invoke(parent: ViewGroup) = CardAndSbpViewHolder(parent)
    }

    private object DividerCreator : (ViewGroup) -> DividerViewHolder {
        override fun invoke(parent: ViewGroup) = DividerViewHolder(parent)
    }

    private object SpaceCreator : (ViewGroup) -> SpaceViewHolder {
        override fun invoke(parent: ViewGroup) = SpaceViewHolder(parent)
    }

    companion object
}
