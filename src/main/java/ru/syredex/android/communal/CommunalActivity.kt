/*
 * Hosts the communal screen's layout in an activity and provides the intent used to start it.
 */
package ru.syredex.android.communal

import android.content.Context
import android.content.Intent
import androidx.appcompat.app.AppCompatActivity
import ru.rostaxes.android.R

class CommunalActivity : AppCompatActivity(R.layout.activity_communal) {
    companion object {
        fun createIntent(context: Context): Intent = Intent(context, CommunalActivity::class.java)
    }
}
