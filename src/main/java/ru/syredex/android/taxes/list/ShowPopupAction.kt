/*
 * Shows only the first doc popup entity in the list; an empty list does nothing.
 */
package ru.syredex.android.taxes.list

import doc.popup.DocPopupEntity
import ru.syredex.android.main.popup.v2.item.core.DocPopup

internal class ShowPopupAction(
    private val presenter: TaxesListPresenter,
) : (List<DocPopupEntity>) -> Unit {

    override fun invoke(docPopups: List<DocPopupEntity>) {
        val docPopupEntity = docPopups.firstOrNull()
        if (docPopupEntity != null) {
            // The entity is marked as shown before it is converted with the presenter's Moshi
            // instance and handed to the view state for display.
            presenter.markDocPopupAsShown(docPopupEntity)
            val docPopup = docPopupEntity.toDocPopup(presenter.moshi) as DocPopup
            presenter.viewState.showPopup(docPopup)
        }
    }
}
