/*
 * Builds PayByOrderAboutActivity under a plain Application and checks that its toolbar title
 * matches the string resource. It then taps the toolbar's first child and expects the activity to
 * be finishing.
 */
package ru.syredex.android.order.about

import android.app.Application
import androidx.appcompat.widget.Toolbar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import ru.rostaxes.android.R

// A plain Application hosts the screen.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PayByOrderAboutActivityTest {

    @Test
    fun showsItsLayoutWithTitleAndBackArrowCloses() {
        val activity = Robolectric.buildActivity(PayByOrderAboutActivity::class.java).setup().get()
        val toolbar = activity.findViewById<Toolbar>(R.id.app_toolbar)

        assertEquals(activity.getString(R.string.pay_by_order_about_title), toolbar.title)

        // Child 0 is treated as the back arrow; the activity finishing shows that the tap reached
        // it.
        toolbar.getChildAt(0).performClick()
        assertTrue(activity.isFinishing)
    }
}
