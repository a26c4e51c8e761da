package tax.inn

import app.base2.BaseView

/**
 * The INN entry screen. Loading and errors come through BaseView.
 */
interface AddInnView : BaseView {

    /** The screen has no separate content state: showing content just hides the loading. */
    override fun showContent() = hideLoading()

    /** Opens the passport tab of the tax documents screen instead of this one. */
    fun openPassportDocs()

    fun showHelpDialog()

    fun clearInnError()

    fun showInnError(message: Int)

    fun hideKeyboard()

    /** Asks the hosting tax documents screen to switch to the passport tab. */
    fun requestOpenPassportHelp()

    /** Tells the hosting tax documents screen that accept was clicked. */
    fun onAcceptClick()

    fun openTaxesWithAddedDoc(number: String)

    fun setRegistrationVisible(isVisible: Boolean)
}
