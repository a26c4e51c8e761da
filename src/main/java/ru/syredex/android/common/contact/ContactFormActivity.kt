/*
 * Hosts ContactFormFragment in a container layout and passes the intent extras to it as fragment
 * arguments. createIntent sets "extra_is_from_deeplink", which the presenter reads in
 * readArguments.
 */
package ru.syredex.android.common.contact

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import contactform.ContactFormFragment
import ru.rostaxes.android.R

class ContactFormActivity : AppCompatActivity(R.layout.activity_container) {
    companion object {
        fun createIntent(context: Context, isFromDeeplink: Boolean = false): Intent {
            return Intent(context, ContactFormActivity::class.java).apply {
                putExtra("extra_is_from_deeplink", isFromDeeplink)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment on its own, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(R.id.flContainer, ContactFormFragment::class.java, intent.extras)
                .commit()
        }
    }
}
