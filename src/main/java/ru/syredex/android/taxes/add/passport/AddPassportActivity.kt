/*
 * Hosts the passport-entry fragment in a single container and passes the extras of the intent that
 * started it on to that fragment as its arguments.
 */
package ru.syredex.android.taxes.add.passport

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.inn.search.AddPassportFragment
import ru.rostaxes.android.R

class AddPassportActivity : AppCompatActivity(R.layout.activity_add_passport) {

    companion object {

        /**
         * The bundle is nested under one extra key, so the fragment's arguments hold that key and
         * not the bundle's own entries.
         */
        fun newIntent(context: Context, additionalData: Bundle): Intent {
            return Intent(context, AddPassportActivity::class.java)
                    .putExtra("extra_additional_data", additionalData)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is added only on a fresh start; after recreation the fragment manager
        // restores the existing fragment, and replacing it again would reset it.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction().run {
                replace(R.id.flContainer, AddPassportFragment().apply { arguments = intent.extras })
                commit()
            }
        }
    }
}
