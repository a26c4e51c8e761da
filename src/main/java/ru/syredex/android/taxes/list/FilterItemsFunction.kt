/*
 * Wraps the presenter's filterItems so it can be called as a plain function of the query string.
 */
package ru.syredex.android.taxes.list

internal class FilterItemsFunction(
    private val presenter: TaxesListPresenter,
) : (String) -> List<Any> {

    override fun invoke(query: String) = presenter.filterItems(query)
}
