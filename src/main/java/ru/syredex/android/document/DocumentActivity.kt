/*
 * Opens the document screen: on first creation it puts a DocumentFragment into the container with
 * the intent's extras as its arguments, and the companion builds that intent from a title and a
 * document type.
 */
package ru.syredex.android.document

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.add
import androidx.fragment.app.commit
import ru.rostaxes.android.R

class DocumentActivity : AppCompatActivity(R.layout.activity_container) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the existing fragment, so adding here
        // again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add<DocumentFragment>(R.id.flContainer, args = intent.extras)
            }
        }
    }

    companion object {

        fun createArgs(title: String,
                       type: DocumentPresenter.Type): Bundle = DocumentFragment.createArgs(title, type)

        fun createIntent(context: Context,
                         title: String,
                         type: DocumentPresenter.Type): Intent =
                Intent(context, DocumentActivity::class.java).putExtras(createArgs(title, type))
    }
}
