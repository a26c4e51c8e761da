package payment

import android.Manifest
import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import android.widget.TextView
import barcode.RenbeLixQrScanFragment
import barcode.ScanFormat
import barcode.ScanResult
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.rostaxes.android.R
import ru.syredex.android.prepay.PrepayActivity
import ru.syredex.android.uin.RenbeLixActivity
import ru.syredex.android.uin.qr.RenbeLixQrScanActivity
import ru.syredex.android.uin.qr.RenbeLixQrScanPresenter
import start.AppStart
import start.StandInRunner

/**
 * A UIN scanned from a receipt's QR code finds its fine: the UIN screen opens the scanner, the scanner returns the UIN it read,
 * and the UIN screen opens the fine's checkout. The camera cannot run under Robolectric, so the test hands the scan screen's
 * presenter the result its BarcodeAnalyzer would report.
 */
@RunWith(StandInRunner::class)
@Config(qualifiers = Checkout.PHONE)
class QrScanTest {

    companion object {
        @BeforeClass @JvmStatic
        fun startServer() {
            AppStart.server
        }
    }

    @Test
    fun scannedUinFindsItsFine() {
        val app = AppStart("registered")
        app.start()
        shadowOf(AppStart.app()).grantPermissions(Manifest.permission.CAMERA)
        val screen = Robolectric.buildActivity(RenbeLixActivity::class.java, RenbeLixActivity.createIntent(AppStart.app())).setup().get()
        app.settle()
        screen.findViewById<View>(R.id.ivOderQrScan).performClick()
        app.settle()
        val scanIntent = shadowOf(screen).nextStartedActivityForResult
        assertEquals(RenbeLixQrScanActivity::class.java.name, scanIntent.intent.component!!.className)

        val scanner = Robolectric.buildActivity(RenbeLixQrScanActivity::class.java, scanIntent.intent).create().start().postCreate(null).get()
        app.settle()
        val fragment = scanner.supportFragmentManager.fragments.filterIsInstance<RenbeLixQrScanFragment>().single()
        val presenter = RenbeLixQrScanFragment::class.java.getDeclaredMethod("getPresenter").apply { isAccessible = true }
            .invoke(fragment) as RenbeLixQrScanPresenter
        // A code with no UIN in it: the scanner says it cannot read it and reports the code to the server; its OK scans on.
        presenter.onBarcodeScanned(ScanResult("ST00012|Name=Магазин|Sum=99000", null, ScanFormat.QR_CODE))
        app.settle()
        val error = ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog
        assertEquals(scanner.getString(R.string.pay_by_order_error_scan), error.findViewById<TextView>(android.R.id.message)!!.text.toString())
        for (i in 0 until 30) { if (AppStart.server.store.users.values.last()["uinFails"] != null) break; app.settle(1000) }
        assertEquals(listOf("QR_CODE  \n ST00012|Name=Магазин|Sum=99000"), AppStart.server.store.users.values.last()["uinFails"])
        error.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // What the analyzer reports for the QR code of a payment document with a fine of the seed (stubs/server/seed.json).
        presenter.onBarcodeScanned(ScanResult("ST00012|Name=ЦАФАП ГИБДД|Sum=150000|uin=18810050260000000021", null, ScanFormat.QR_CODE))
        app.settle()
        assertEquals(Activity.RESULT_OK, shadowOf(scanner).resultCode)
        shadowOf(screen).receiveResult(scanIntent.intent, shadowOf(scanner).resultCode, shadowOf(scanner).resultIntent)
        app.settle()

        val field = screen.findViewById<TextInputLayout>(R.id.tilUin).editText as EditText
        assertEquals("18810050260000000021", field.text.toString())
        screen.findViewById<View>(R.id.bottomBar).performClick()
        var next: android.content.Intent? = null
        for (i in 0 until 30) { app.settle(1000); next = shadowOf(AppStart.app()).nextStartedActivity; if (next != null) break }
        assertEquals(PrepayActivity::class.java.name, next!!.component!!.className)
        assertEquals(listOf(Checkout.fine("18810050260000000021").id), next.getLongArrayExtra("extra_payment_ids")!!.toList())
    }
}
