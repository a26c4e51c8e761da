/*
 * Supplies Moxy with the view state of the contact form presenter.
 */
package ru.syredex.android.common.contact

import contactform.ContactFormViewState
import moxy.MvpView
import moxy.ViewStateProvider
import moxy.viewstate.MvpViewState

class `ContactFormPresenter$$ViewStateProvider` : ViewStateProvider() {

    override fun getViewState(): MvpViewState<out MvpView> {
        // A new ContactFormViewState on every call, not a shared one.
        return ContactFormViewState()
    }
}
