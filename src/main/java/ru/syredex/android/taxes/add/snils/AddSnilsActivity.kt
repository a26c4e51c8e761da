/*
 * Hosts the SNILS entry screen: its companion builds the launch intent, and the activity places
 * AddSnilsFragment into flContainer.
 */
package ru.syredex.android.taxes.add.snils

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import ru.rostaxes.android.R
import snils.AddSnilsFragment

class AddSnilsActivity : AppCompatActivity(R.layout.activity_add_snils) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Adds the fragment only on first creation, because after recreation the fragment manager
        // restores the existing one.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                val fragment = AddSnilsFragment()
                // Every intent extra, including the extra_additional_data bundle, becomes the
                // fragment's arguments.
                fragment.arguments = intent.extras
                replace(R.id.flContainer, fragment)
            }
        }
    }

    companion object {

        fun createIntent(context: Context, additionalData: Bundle): Intent =
            Intent(context, AddSnilsActivity::class.java)
                .putExtra("extra_additional_data", additionalData)
    }
}
