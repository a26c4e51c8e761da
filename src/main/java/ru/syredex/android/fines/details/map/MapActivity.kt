/*
 * Hosts the map screen by placing a MapFragment in flContainer, with the activity's intent extras
 * as the fragment's arguments; createIntent puts the fine in those extras under "extra_fine".
 */
package ru.syredex.android.fines.details.map

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import app.transport.map.MapFragment
import ru.syredex.android.common.entities.Fine
import ru.rostaxes.android.R

class MapActivity : AppCompatActivity(R.layout.activity_container) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(R.id.flContainer, MapFragment::class.java, intent.extras)
            }
        }
    }

    companion object {

        fun createIntent(context: Context, fine: Fine) = Intent(context, MapActivity::class.java).apply {
            putExtra("extra_fine", fine)
        }
    }
}
