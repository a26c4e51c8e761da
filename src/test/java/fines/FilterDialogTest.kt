package fines

import android.view.View
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.annotation.Config
import ru.rostaxes.android.R
import ru.syredex.android.common.app.App
import ru.syredex.android.fines.filter.FilterFineData
import ru.syredex.android.fines.filter.FilterFineRepository
import ru.syredex.android.fines.filter.FilterFinesDialogFragment
import ru.syredex.android.main.MainActivity
import start.AppStart
import start.StandInRunner

/**
 * Filter dialog rules: the fines filter sheet keeps grouping and sort order only on Apply;
 * closing drops the edits, «restore» brings back the defaults. Nothing in the app shows this sheet
 * and nothing reads the kept filter, so the sheet is shown here on the main screen and the kept
 * value is read through FilterFineRepository.
 */
@RunWith(StandInRunner::class)
@Config(qualifiers = "w360dp-h2000dp")
class FilterDialogTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun filterIsKeptOnlyOnApply() {
        val app = AppStart("registered")
        val main = app.start().first { it.activity is MainActivity }.activity as MainActivity
        val kept = FilterFineRepository(App.appComponent.preferences(), App.appComponent.moshi())

        fun show(): View {
            val dialog = FilterFinesDialogFragment()
            dialog.show(main.supportFragmentManager, "filter")
            // The kept filter is read off the main thread: wait until its five groups are listed.
            val end = System.currentTimeMillis() + 30000
            while (dialog.view?.findViewById<RecyclerView>(R.id.rvGroup)?.adapter?.itemCount != 5 && System.currentTimeMillis() < end) app.settle(500)
            app.settle(1000)
            return dialog.requireView()
        }

        // Grouping off, sorted by sum, applied: kept.
        var sheet = show()
        val group = sheet.findViewById<SwitchCompat>(R.id.swGroupFines)
        assert(group.isChecked)
        group.performClick()
        sheet.findViewById<AppCompatSpinner>(R.id.spnSortBy).setSelection(1)
        app.settle(3000)
        sheet.findViewById<View>(R.id.btnApply).performClick()
        app.settle(3000)
        assertEquals(FilterFineData(isGroupItems = false, sortBy = FilterFineData.SortBy.SUM), kept.load().blockingFirst())

        // Opened again it shows the kept filter; defaults restored but closed without Apply: still kept.
        sheet = show()
        assertFalse(sheet.findViewById<SwitchCompat>(R.id.swGroupFines).isChecked)
        assertEquals(1, sheet.findViewById<AppCompatSpinner>(R.id.spnSortBy).selectedItemPosition)
        sheet.findViewById<View>(R.id.tvRestore).performClick()
        sheet.findViewById<View>(R.id.ivClose).performClick()
        app.settle(3000)
        assertEquals(FilterFineData(isGroupItems = false, sortBy = FilterFineData.SortBy.SUM), kept.load().blockingFirst())

        // Restored and applied: the defaults are kept.
        sheet = show()
        sheet.findViewById<View>(R.id.tvRestore).performClick()
        sheet.findViewById<View>(R.id.btnApply).performClick()
        app.settle(3000)
        assertEquals(FilterFineData(), kept.load().blockingFirst())
    }
}
