/*
 * Opens the fullscreen stories screen from any Activity, using a fixed source tag.
 */
package app.tax

import android.app.Activity
import ru.syredex.android.storiesfullscreen.FullscreenStoriesActivity

fun Activity.openStories() {
    startActivity(FullscreenStoriesActivity.createIntentFromSource(this, "united_tax_info"))
}
