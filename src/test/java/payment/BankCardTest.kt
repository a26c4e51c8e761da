package payment

import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import app.model.DocumentType2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.rostaxes.android.R
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import ru.syredex.android.profile.top.common.ProfileCommonDocumentActivity
import start.AppStart
import start.StandInRunner

/** A saved bank card is opened from the profile and removed; the server forgets it. */
@RunWith(StandInRunner::class)
@Config(qualifiers = Checkout.PHONE)
class BankCardTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun savedCardIsRemoved() {
        val app = AppStart("registered")
        app.start()
        // The user has a card saved with an earlier payment (as SavedCardPaymentTest saves one).
        val store = AppStart.server.store
        // The last user in the store is the one this start registered, so the card is added to the
        // app's own user.
        val user = store.users.values.last()
        // The card's transaction id and masked number match the BankCard built below, so the
        // screen shows the same card the store holds.
        store.cardsOf(user) += mutableMapOf("transaction_id" to "5001", "card" to "411111******1111", "payment_system" to "A3", "bank_name" to "Банк Первый")

        // The profile's card row opens it with the card recurring/info lists.
        val card = PaymentRecurringInfoResponse.BankCard("5001", "411111******1111", "A3", "Банк Первый")
        val intent = ProfileCommonDocumentActivity.newBankCardIntent(AppStart.app(), DocumentType2.BANK_CARD, card)
        val screen = Robolectric.buildActivity(ProfileCommonDocumentActivity::class.java, intent).setup().get()
        app.settle()
        // Checkout.texts runs the main looper first, so the lists are laid out; only the last four
        // digits are checked.
        assertTrue(Checkout.texts(screen).toString(), "1111" in Checkout.texts(screen))

        // The window may hold several toolbars; the first one whose menu has the delete item is
        // used.
        val toolbar = Checkout.views(screen.window.decorView).filterIsInstance<Toolbar>().first { it.menu.findItem(R.id.action_delete) != null }
        toolbar.menu.performIdentifierAction(R.id.action_delete, 0) // the delete icon
        app.settle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick() // "OK"
        app.settle()

        assertEquals(emptyList<Any>(), store.cardsOf(user))
        assertTrue(screen.isFinishing)
    }

    /** A saved 2-series Mastercard (2221–2720) shows the Mastercard icon, not the generic card. */
    @Test
    fun twoSeriesMastercardShowsItsIcon() {
        val app = AppStart("registered")
        app.start()
        val card = PaymentRecurringInfoResponse.BankCard("5002", "222300******0000", "A3", "Банк Первый")
        val intent = ProfileCommonDocumentActivity.newBankCardIntent(AppStart.app(), DocumentType2.BANK_CARD, card)
        val screen = Robolectric.buildActivity(ProfileCommonDocumentActivity::class.java, intent).setup().get()
        app.settle()

        val icon = screen.findViewById<ImageView>(R.id.ivCard)
        // Drawables loaded from one resource share a constant state, so equal states mean the icon
        // shows the Mastercard drawable; 2223 lies within 2221–2720.
        assertEquals(screen.getDrawable(R.drawable.ic_card_master_card)!!.constantState, icon.drawable.constantState)
    }
}
