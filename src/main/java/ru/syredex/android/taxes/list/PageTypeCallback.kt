/*
 * Takes a selected page-type index, turns it into an event string resource and passes it to
 * TaxesListPresenter.onPageTypeChosen with the reset flag and the presenter; errors go to the
 * print extension.
 */
package ru.syredex.android.taxes.list

import app.inject.print
import callbacks.SuccessCallback
import ru.rostaxes.android.R

class PageTypeCallback internal constructor(
    private val allowResetTaxIds: Boolean,
    private val presenter: TaxesListPresenter,
) : SuccessCallback<Int>() {

    override fun onSuccess(result: Int) = onPageTypeSelected(result)

    override fun onError(throwable: Throwable) = throwable.print()

    private fun onPageTypeSelected(index: Int) {
        // Only index 1 selects the "only" event string, and every other index, including 0,
        // selects the "one" string.
        val eventNameId =
            if (index == 1) R.string.event_taxes_list_screen_doc_page_type_only
            else R.string.event_taxes_list_screen_doc_page_type_one
        TaxesListPresenter.onPageTypeChosen(allowResetTaxIds, presenter, eventNameId)
    }
}
