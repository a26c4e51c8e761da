package ru.syredex.android.offer.afterreg

import android.os.Bundle
import app.transport.regdata.SendRegDataInteractor
import ru.syredex.android.common.mvp.BasePresenter

/**
 * The offer shown once registration is done (AfterRegistrationOfferDialog): the offer's picture
 * and texts come in the screen arguments, the user types a value and accepts it, which sends the
 * offer title with that value (POST galmelor/insurance/request/saveInfo). Every way out of the
 * dialog leads on to the main screen.
 */
class AfterRegistrationPresenter(
    private val sendRegDataInteractor: SendRegDataInteractor
) : BasePresenter<AfterRegistrationView>() {

    data class DialogData(
        val imageUrl: String,
        val title: String,
        val message: String,
        val hint: String,
        val acceptButtonText: String
    )

    private var dialogData = DialogData("", "", "", "", "")

    /**
     * Missing keys become empty strings; an empty image URL leaves the layout's picture.
     */
    fun readArguments(arguments: Bundle) {
        dialogData = DialogData(
            imageUrl = arguments.getString(ARGUMENT_IMAGE_URL).orEmpty(),
            title = arguments.getString(ARGUMENT_TITLE).orEmpty(),
            message = arguments.getString(ARGUMENT_MESSAGE).orEmpty(),
            hint = arguments.getString(ARGUMENT_HINT).orEmpty(),
            acceptButtonText = arguments.getString(ARGUMENT_ACCEPT_BUTTON_TEXT).orEmpty()
        )
    }

    override fun onFirstViewAttach() {
        viewState.fillData(dialogData)
    }

    /**
     * The dialog closes to the main screen only once the value is saved; an error keeps it open
     * with the error shown, so the user can retry or skip.
     */
    fun accept(title: String, input: String) {
        viewState.hideKeyboard()
        interact(sendRegDataInteractor, SendRegDataInteractor.Params(title, input)) {
            setOnComplete {
                viewState.exit()
            }
        }
    }

    fun skip() {
        viewState.exit()
    }

    fun onBackClick() {
        viewState.exit()
    }

    fun onDismiss() {
        viewState.exit()
    }

    companion object {
        const val ARGUMENT_IMAGE_URL = "argument_image_url"
        const val ARGUMENT_TITLE = "argument_title"
        const val ARGUMENT_MESSAGE = "argument_message"
        const val ARGUMENT_HINT = "argument_hint"
        const val ARGUMENT_ACCEPT_BUTTON_TEXT = "argument_accept_button_text"
    }
}
