package soltazo

import moxy.MvpView

interface SoltaZoView : MvpView {

    /** The formatted amount left to pay after the entered one. */
    fun showRemainder(remainder: String)

    fun setAmountText(amount: String)

    fun showAmountError(error: String?)

    fun showHint(hint: String)

    /** Suggested sums; a null one keeps its button as it is. */
    fun showPartButtons(smallValue: String?, mediumValue: String?, full: String)

    /** Hands the confirmed amount in kopecks back and closes the dialog. */
    fun returnResult(payAmount: Long)
}
