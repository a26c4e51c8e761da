package start

import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import ru.syredex.android.main.MainActivity
import ru.syredex.android.registration.RegistrationActivity
import ru.syredex.android.splash.SplashActivity
import ru.syredex.android.taxes.add.combo.AddTaxDocsActivity

/** The start from the launcher (J01, J02, J04), against the stand-in server. */
@RunWith(StandInRunner::class)
class StartTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun newProfileSignsUpSilentlyAndOpensRegistration() {
        val users = AppStart.server.store.users.size
        val screens = AppStart("new").start()

        assertEquals(users + 1, AppStart.server.store.users.size)
        assertEquals(
            listOf(SplashActivity::class.java, RegistrationActivity::class.java, AddTaxDocsActivity::class.java),
            screens.map { it.activity.javaClass }
        )
        assertTrue(screens.last().texts.containsAll(listOf("По ИНН", "По паспорту", "По СНИЛС", "По УИН")))
    }

    @Test
    fun registeredProfileReachesTheMainScreenWithItsFiveTabs() {
        val main = AppStart("registered").start().first { it.activity is MainActivity }

        assertTrue(main.texts.containsAll(listOf("Главная", "Налоги", "Штрафы", "Страхование", "Финансы")))
    }
}
