/*
 * Shows one profile screen inside a single container. A caller builds the Intent through the
 * companion's createIntent, passing a fragment tag. onCreate reads that tag back and shows the
 * matching fragment. A back callback then walks the fragment back stack before it closes the
 * activity.
 */
package ru.syredex.android.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.model.ProfileMenuFragment
import ru.syredex.android.profile.top.ProfileFragment
import ru.rostaxes.android.R

class ProfileActivity : AppCompatActivity(R.layout.activity_profile) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the fragment and its back stack itself. Adding the fragment again would push a second
        // back stack entry.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .replace(R.id.flContainer, createFragment(intent.getStringExtra(EXTRA_TAG)
                    ?: "tag_profile_menu")
                )
                .addToBackStack(null)
                .commit()
        }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                // The first fragment is itself on the back stack, so a count of 1 means only it is
                // showing. Popping it would leave an empty container, so the activity finishes
                // instead.
                if (supportFragmentManager.backStackEntryCount == 1) {
                    finish()
                } else {
                    supportFragmentManager.popBackStack()
                }
            }
        })
    }

    private fun createFragment(fragmentTag: String): Fragment {
        // Only "tag_profile" picks ProfileFragment. Every other tag, including the
        // "tag_profile_menu" default, falls through to ProfileMenuFragment.
        return when(fragmentTag) {
            "tag_profile" -> ProfileFragment()
            else -> ProfileMenuFragment()
        }
    }

    companion object Launcher {

        private const val EXTRA_TAG = "extra_tag"

        private fun createArgs(
            tag: String
        ): Bundle {
            return bundleOf(
                EXTRA_TAG to tag
            )
        }

        fun createIntent(context: Context, fragmentTag: String): Intent {
            return Intent(context, ProfileActivity::class.java).apply {
                putExtras(createArgs(fragmentTag))
            }
        }
    }
}
