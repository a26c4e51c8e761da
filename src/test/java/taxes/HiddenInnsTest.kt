package taxes

import android.content.Intent
import android.view.View
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.annotation.Config
import ru.rostaxes.android.R
import ru.syredex.android.main.MainActivity
import start.AppStart
import start.StandInRunner

/**
 * A user with no tax documents opens the taxes tab; with the hidden-INN feature (245) on, the
 * stand-in reports an INN with unpaid taxes that the user has not added, the tab shows the hidden
 * INNs screen; an INN of the wrong length is refused there with its message (setting it once hung
 * the screen in text layout), and the right INN typed there lists its taxes. The test switches
 * feature 245 on at the stand-in for itself; the main screen is opened on its taxes tab after sign-up, as the app
 * opens it (MainActivity.createIntent(context, "tag_taxes")).
 */
@RunWith(StandInRunner::class)
@Config(qualifiers = "w360dp-h1600dp")
class HiddenInnsTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }

        /** A new user's taxes tab with [feature] switched on at the stand-in for [block]; the main screen opened on its taxes tab after sign-up, as the app opens it. */
        fun newUserTaxesTab(feature: Double, block: (AppStart, MainActivity) -> Unit) {
            @Suppress("UNCHECKED_CAST")
            val features = AppStart.server.store.seed["features"] as MutableList<Any?>
            features += feature
            try {
                val start = AppStart("new")
                start.run()
                val main = Robolectric.buildActivity(MainActivity::class.java, MainActivity.createIntent(AppStart.app(), "tag_taxes")
                    .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)).setup().get()
                start.settle()
                block(start, main)
            } finally {
                features.remove(feature)
            }
        }
    }

    @Test
    fun hiddenInnsShowAndTheTypedInnListsItsTaxes() = newUserTaxesTab(245.0) { start, main ->
        val shown = AppStart.texts(main)
        assertTrue(shown.toString(), shown.containsAll(listOf("Найдены ИНН с неоплаченными налогами", "Показать налоги")))
        main.findViewById<EditText>(R.id.etInn).setText(AppStart.SEED_INN.dropLast(1))
        main.findViewById<View>(R.id.btnAccept).performClick()
        start.settle()
        assertEquals("ИНН должен содержать 12 цифр", main.findViewById<TextInputLayout>(R.id.tilInn).error)

        main.findViewById<EditText>(R.id.etInn).setText(AppStart.SEED_INN)
        main.findViewById<View>(R.id.btnAccept).performClick()
        start.settle()

        val taxes = AppStart.texts(main)
        assertTrue(taxes.toString(), taxes.containsAll(listOf("Транспортный налог", "Налог на имущество")))
    }
}
