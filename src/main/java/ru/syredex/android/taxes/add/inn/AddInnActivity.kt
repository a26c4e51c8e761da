/*
 * Hosts the INN-entry fragment in its layout container and passes it the activity's intent extras
 * as its arguments. The companion builds the launching intent, nesting the caller's bundle under
 * one extra key rather than merging its entries.
 */
package ru.syredex.android.taxes.add.inn

import tax.inn.AddInnFragment
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.rostaxes.android.R

class AddInnActivity : AppCompatActivity(R.layout.activity_add_inn) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on a fresh start, since after recreation the fragment manager restores the existing
        // fragment and replacing again would rebuild it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().replace(R.id.flContainer, AddInnFragment().apply {
                arguments = intent.extras
            }).commit()
        }
    }

    companion object {

        private const val EXTRA_ADDITIONAL_DATA = "extra_additional_data"

        fun createIntent(context: Context, additionalData: Bundle) = Intent(context, AddInnActivity::class.java)
                .putExtra(EXTRA_ADDITIONAL_DATA, additionalData)
    }
}
