/*
 * Launches the scan activity and turns its outcome into a string: the "UIN" extra when the
 * activity finished with RESULT_OK, otherwise null.
 */
package barcode

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import ru.syredex.android.uin.qr.RenbeLixQrScanActivity

class RenbeLixQrScanContract : ActivityResultContract<Any?, String?>() {

    override fun createIntent(context: Context, input: Any?): Intent {
        return Intent(context, RenbeLixQrScanActivity::class.java)
    }

    override fun parseResult(resultCode: Int, intent: Intent?): String? {
        // A cancelled scan and a missing intent both produce null.
        if (resultCode == Activity.RESULT_OK && intent != null) {
            return intent.getStringExtra("UIN")
        }

        return null
    }
}
