package taxes.registration

import moxy.MvpView

interface RegistrationView : MvpView {

    /** Fills the form with saved contacts. */
    fun restoreFields(name: String?, surname: String?, phone: String?, email: String?)

    fun showNameError(error: String)

    fun showSurnameError(error: String)

    fun showPhoneError(error: String)

    fun showEmailError(error: String)

    fun showAgreementDialog(link: String)

    fun showInfoDialog()

    fun hideKeyboard()

    fun showToast(error: String)

    fun setProgressVisible(visible: Boolean)

    /** Removes the field errors of the previous submit. */
    fun clearErrors()

    /** Leaves the registration screen. */
    fun closeScreen()
}
