package ru.syredex.android.common.app

import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** App.onCreate runs through with the real Firebase, AppsFlyer and AppMetrica SDKs. */
@RunWith(RobolectricTestRunner::class)
class AppTest {

    @Test
    fun onCreateBuildsTheComponentAndStartsTheSdks() {
        val app = RuntimeEnvironment.getApplication()

        assertTrue(app is App)
        assertTrue(FirebaseApp.getApps(app).isNotEmpty())
        // Counted once per process start; the flags it clears show their hints again.
        assertEquals(1L, App.openCount)
        assertFalse(App.appComponent.preferences.getBoolean("pref_taxes_banner_closed"))
    }
}
