/*
 * Carries the story list and five optional strings of a fullscreen-stories payload, read from JSON
 * by Moshi under the keys named in @Json, and passed between Android components as a Parcelable.
 * writeToParcel and createFromParcel must keep the same order: the count, then the stories, then
 * the five strings.
 */
package ru.syredex.android.common.network.response

import android.os.Parcel
import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import ru.syredex.android.common.entities.FullscreenStory

@JsonClass(generateAdapter = true)
data class FullscreenStoriesResponse(
    @Json(name = "fullscreenStories")
    val fullscreenStories: List<FullscreenStory> = listOf(),
    @Json(name = "progressColor")
    val progressColor: String?,
    @Json(name = "progressSelectedColor")
    val progressSelectedColor: String?,
    @Json(name = "backgroundColor")
    val backgroundColor: String?,
    @Json(name = "backgroundColor2")
    val backgroundColor2: String?,
    @Json(name = "eventAllStoriesWasShown")
    val eventAllStoriesWereShown: String?
) : Parcelable {

    /**
     * Returns 0 because no special objects are flagged in the parcel.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with(dest) {
            // The count goes first so createFromParcel knows how many stories to read back; with
            // two stories the parcel holds 2, story one, story two, then the strings.
            writeInt(fullscreenStories.size)
            fullscreenStories.forEach { story ->
                story.writeToParcel(dest, flags)
            }
            writeString(progressColor)
            writeString(progressSelectedColor)
            writeString(backgroundColor)
            writeString(backgroundColor2)
            writeString(eventAllStoriesWereShown)
        }
    }

    companion object CREATOR : Parcelable.Creator<FullscreenStoriesResponse> {

        override fun createFromParcel(source: Parcel): FullscreenStoriesResponse =
            FullscreenStoriesResponse(
                fullscreenStories = mutableListOf<FullscreenStory>().apply {
                    // Reads the count written first and calls FullscreenStory's creator that many
                    // times; no per-story length is stored, so each story must read exactly what
                    // its own writeToParcel wrote.
                    repeat(source.readInt()) {
                        add(FullscreenStory.CREATOR.createFromParcel(source))
                    }
                },
                progressColor = source.readString(),
                progressSelectedColor = source.readString(),
                backgroundColor = source.readString(),
                backgroundColor2 = source.readString(),
                eventAllStoriesWereShown = source.readString()
            )

        /**
         * Fills an array of the requested size with nulls for the Parcelable framework.
         */
        override fun newArray(size: Int): Array<FullscreenStoriesResponse?> =
            arrayOfNulls(size)
    }
}
