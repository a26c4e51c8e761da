/*
 * Drives an address search screen: typed text goes into a subject, is debounced, sent to the
 * repository, and the returned strings are both shown as options and kept so that a tapped
 * position can be turned back into text. The preset address is read only once, on first view
 * attach, so setArguments has to be called before the view attaches for it to appear.
 */
package ru.syredex.android.profile.transport.sts.address

import addresssearch.AddressSearchView
import address.AddressRepository
import android.os.Bundle
import app.addressoption.AddressOption
import io.reactivex.subjects.PublishSubject
import ru.syredex.android.common.mvp.BasePresenter
import java.util.concurrent.TimeUnit

class AddressPresenter(
    private val getAddressUseCase: AddressRepository
) : BasePresenter<AddressSearchView>() {

    /**
     * Starts as the empty bundle, so no preset address is shown until setArguments replaces it.
     */
    private var arguments = Bundle.EMPTY
    private val queryRelay = PublishSubject.create<String>()
    /**
     * Holds the last results in the same order as the shown items, so the position passed to
     * onItemSelected indexes into it.
     */
    private val addresses = mutableListOf<String>()

    fun selectAddress(address: String) {
        viewState.hideKeyboard()
        viewState.returnAddress(address)
    }

    fun resetView() {
        viewState.hideKeyboard()
        viewState.close()
    }

    fun onItemSelected(position: Int, payload: Bundle) {
        // The payload is ignored, and a trailing space follows the chosen address in the search
        // text.
        viewState.setSearchText("${addresses[position]} ")
    }

    fun setArguments(arguments: Bundle) {
        this.arguments = arguments
    }

    fun onQueryChanged(text: String) {
        queryRelay.onNext(text)
    }

    override fun onFirstViewAttach() {
        // A missing key gives an empty string through orEmpty, which skips the preset.
        val query = arguments.getString("extra_address").orEmpty()
        if (query.isNotEmpty()) {
            viewState.showAddress(query)
        }

        // Each query, 200 ms apart, asks the use case for matching address options
        queryRelay.debounce(200L, TimeUnit.MILLISECONDS)
            .subscribe { typedQuery ->
                interact(getAddressUseCase, typedQuery) {
                    setOnStart(false)
                    errorEnabled(false)
                    setOnSuccess(false) { result ->
                        viewState.showItems(result.map { AddressOption(it) })
                        // The list is cleared before refilling so it stays aligned with the items
                        // just shown; it changes only on success.
                        addresses.clear()
                        addresses += result
                    }
                }
            }
            .addToDisposables()
    }
}
