/*
 * Shows the scan fragment inside a plain container layout, adding it only when the activity is
 * first created.
 */
package ru.syredex.android.uin.qr

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import barcode.RenbeLixQrScanFragment
import ru.rostaxes.android.R

class RenbeLixQrScanActivity : AppCompatActivity(R.layout.activity_container) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A restored state already holds the fragment, so replacing it again here would swap out
        // the restored instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.flContainer, RenbeLixQrScanFragment())
                .commit()
        }
    }
}
