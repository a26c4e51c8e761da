/*
 * Activity that only hosts StoriesFragment. Its two intent builders put either a story source
 * string or a full response into the intent extras, and onCreate passes those extras unchanged as
 * the fragment's arguments.
 */
package ru.syredex.android.storiesfullscreen

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import ru.syredex.android.common.network.response.FullscreenStoriesResponse
import ru.rostaxes.android.R

class FullscreenStoriesActivity : AppCompatActivity(R.layout.activity_container) {

    companion object IntentFactory {
        fun createIntentFromSource(context: Context, source: String): Intent =
            Intent(context, FullscreenStoriesActivity::class.java).apply {
                putExtras(StoriesFragment.ArgsFactory.createSourceArgs(source))
            }

        fun createIntentFromResponse(context: Context, response: FullscreenStoriesResponse): Intent =
            Intent(context, FullscreenStoriesActivity::class.java).apply {
                putExtras(StoriesFragment.ArgsFactory.createResponseArgs(response))
            }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation: after recreation the fragment manager restores the existing
        // fragment, so adding again would stack a second copy.
        if (savedInstanceState == null) {
            supportFragmentManager
                .beginTransaction()
                .add(R.id.flContainer, StoriesFragment::class.java, intent.extras)
                .commit()
        }
    }
}
