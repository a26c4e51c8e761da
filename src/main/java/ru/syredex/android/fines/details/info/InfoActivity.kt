/*
 * Hosts an InfoFragment in a container layout and hands it the launching intent's extras as its
 * arguments. newIntent packs the info type, number, date and fine under fixed string keys, and
 * InfoPresenter.readArguments reads the type back from the same "extra_type" key, so keys on both
 * sides must match.
 */
package ru.syredex.android.fines.details.info

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.commit
import info.ui.InfoFragment
import ru.syredex.android.common.entities.Fine
import ru.syredex.android.fines.details.info.InfoPresenter.InfoType
import ru.rostaxes.android.R

internal class InfoActivity : AppCompatActivity(R.layout.activity_container) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a duplicate.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                setReorderingAllowed(true)
                add(R.id.flContainer, InfoFragment::class.java, intent.extras)
            }
        }
    }

    companion object {

        fun newIntent(
            context: Context,
            type: InfoType,
            number: String?,
            date: String?,
            fine: Fine?,
        ) = Intent(context, InfoActivity::class.java).apply {
            // InfoType, being an enum, is also Serializable, so the cast picks the Parcelable
            // overload that getParcelable expects.
            putExtra("extra_type", type as Parcelable)
            putExtra("extra_number", number)
            putExtra("extra_date", date)
            putExtra("extra_fine", fine)
        }
    }
}
