/*
 * Hosts one document editing screen, chosen by the presenter from this activity's intent extras.
 * The Launcher methods build those intents using the presenter's key constants. The presenter is
 * created with the extras as its arguments. On first creation the activity asks it to show the
 * document screen, and it calls back showFragment to fill the container. A result for request 1001
 * makes the presenter refresh its data. FromScreen travels in the extras as a Parcelable written
 * by constant name.
 */
package ru.syredex.android.profile.top.common

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.Fragment
import app.model.DocumentType2
import documentview.ProfileCommonDocumentView
import moxy.MvpAppCompatActivity
import moxy.ktx.moxyPresenter
import ru.syredex.android.common.app.App
import ru.syredex.android.common.entities.DebtType
import ru.syredex.android.prepay.entity.PaymentRecurringInfoResponse
import ru.rostaxes.android.R

class ProfileCommonDocumentActivity : MvpAppCompatActivity(R.layout.activity_profile_editing), ProfileCommonDocumentView {

    /**
     * setArguments runs inside the factory, so the presenter's lateinit arguments are set before
     * Moxy calls onFirstViewAttach.
     */
    private val presenter by moxyPresenter {
        App.appComponent
                .profileCommonDocumentPresenter()
                .apply { setArguments(intent?.extras ?: Bundle.EMPTY) }
    }

    override fun showFragment(fragment: Fragment) {
        // replace swaps out whatever fragment flContainer holds. The commit is scheduled rather
        // than run immediately.
        with(supportFragmentManager.beginTransaction()) {
            replace(R.id.flContainer, fragment)
            commit()
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked, so a cancelled result for 1001 still refreshes. Other
        // request codes are ignored.
        if (requestCode == 1001) {
            presenter.refreshData()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the FragmentManager restores the fragment it already had, so a new one
        // is built only on first creation.
        if (savedInstanceState == null) {
            presenter.showDocumentScreen()
        }
    }

    companion object Launcher {

        /**
         * A null debtType adds no debt type extra.
         */
        fun createIntent(context: Context, type: DocumentType2, docId: Long, debtType: DebtType? = null): Intent {
            return newIntent(context, type, docId).apply {
                // The cast picks the Parcelable overload, which the presenter reads back with
                // getParcelableCompat.
                debtType?.let { putExtra(ProfileCommonDocumentPresenter.ARGUMENT_DEBT_TYPE, it as Parcelable) }
            }
        }

        /**
         * No parent id is put, so the presenter reads -1 for it. PTS, STS and DC screens then get
         * only the document id.
         */
        fun newIntent(context: Context, type: DocumentType2, documentId: Long): Intent {
            return Intent(context, ProfileCommonDocumentActivity::class.java).apply {
                putExtra(ProfileCommonDocumentPresenter.ARGUMENT_DOCUMENT_TYPE, type.value)
                putExtra(ProfileCommonDocumentPresenter.ARGUMENT_DOCUMENT_ID, documentId)
            }
        }

        fun newParentIntent(context: Context, type: DocumentType2, documentId: Long): Intent {
            // This stores the id under the parent key and leaves ARGUMENT_DOCUMENT_ID unset, so
            // the presenter reads -1 for the document id.
            return Intent(context, ProfileCommonDocumentActivity::class.java).apply {
                putExtra(ProfileCommonDocumentPresenter.ARGUMENT_DOCUMENT_TYPE, type.value)
                putExtra(ProfileCommonDocumentPresenter.ARGUMENT_PARENT_DOCUMENT_ID, documentId)
            }
        }

        fun newParentIntentWithData(context: Context, type: DocumentType2, documentId: Long, additionalData: Bundle): Intent {
            return newParentIntent(context, type, documentId).apply {
                putExtra(ProfileCommonDocumentPresenter.EXTRA_ADDITIONAL_DATA, additionalData)
            }
        }

        /**
         * The presenter reads this flag only for the TRANSPORT and TRANSPORT_GALMELOR types.
         */
        fun newGalmelorIntent(context: Context, type: DocumentType2, documentId: Long): Intent {
            return newIntent(context, type, documentId).apply {
                putExtra(ProfileCommonDocumentPresenter.ARGUMENT_SHOW_ADD_GALMELOR_DIALOG, true)
            }
        }

        fun newGalmelorIntentWithData(context: Context, type: DocumentType2, documentId: Long, additionalData: Bundle): Intent {
            // The flag is already set by newGalmelorIntent. This call only adds the extra bundle
            // on top.
            return newGalmelorIntent(context, type, documentId).apply {
                putExtra(ProfileCommonDocumentPresenter.ARGUMENT_SHOW_ADD_GALMELOR_DIALOG, true)
                putExtra(ProfileCommonDocumentPresenter.EXTRA_ADDITIONAL_DATA, additionalData)
            }
        }

        fun newBankCardIntent(context: Context, type: DocumentType2, bankCard: PaymentRecurringInfoResponse.BankCard): Intent {
            // No document id is put, so the presenter reads -1 for it. The card is read back only
            // in the BANK_CARD branch.
            return Intent(context, ProfileCommonDocumentActivity::class.java).apply {
                putExtra(ProfileCommonDocumentPresenter.ARGUMENT_DOCUMENT_TYPE, type.value)
                putExtra(ProfileCommonDocumentPresenter.ARGUMENT_BANK_CARD, bankCard)
            }
        }

        fun newFineIntent(context: Context, type: DocumentType2, documentId: Long): Intent {
            return newIntent(context, type, documentId).apply {
                // Both extras are read only by the TRANSPORT and TRANSPORT_GALMELOR branch. That
                // branch passes them on to the transport fragment.
                putExtra(ProfileCommonDocumentPresenter.ARGUMENT_DEBT_TYPE, DebtType.FINE as Parcelable)
                putExtra(ProfileCommonDocumentPresenter.ARGUMENT_FROM_SCREEN, FromScreen.FINE_DETAILS as Parcelable)
            }
        }

        fun newIntentWithData(context: Context, type: DocumentType2, documentId: Long, additionalData: Bundle): Intent {
            return newIntent(context, type, documentId).apply {
                putExtra(ProfileCommonDocumentPresenter.EXTRA_ADDITIONAL_DATA, additionalData)
            }
        }

        fun newUinIntent(context: Context, type: DocumentType2, documentId: Long, debtType: DebtType?): Intent {
            return newIntent(context, type, documentId).apply {
                // A null debtType is stored as a null extra, and getParcelableCompat then returns
                // null for it.
                putExtra(ProfileCommonDocumentPresenter.ARGUMENT_DEBT_TYPE, debtType as Parcelable?)
                putExtra(ProfileCommonDocumentPresenter.ARGUMENT_FROM_SCREEN, FromScreen.UIN as Parcelable)
            }
        }
    }

    /**
     * Each constant is parcelled as its name and rebuilt with valueOf. Renaming a constant changes
     * what is written and accepted.
     */
    enum class FromScreen : Parcelable {
        UIN, FINE_DETAILS, OTHER;

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(name)
        }

        companion object CREATOR : Parcelable.Creator<FromScreen> {

            override fun createFromParcel(parcel: Parcel): FromScreen {
                // A null string fails the !! check, and a name that matches no constant makes
                // valueOf throw IllegalArgumentException.
                return valueOf(parcel.readString()!!)
            }

            override fun newArray(size: Int): Array<FromScreen?> {
                return arrayOfNulls(size)
            }
        }
    }
}
