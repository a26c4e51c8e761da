package stories

import api.FinesApi
import app.action.SingleArgAction
import app.inject.applyIoMainSingle
import io.reactivex.Single
import ru.syredex.android.common.network.response.FullscreenStoriesResponse

/**
 * Loads the full-screen stories for one place in the app (GET fullscreenStories?source=...), for
 * example "main" for the main screen.
 */
class GetFullscreenStoriesUseCase(
    private val apiService: FinesApi
) : SingleArgAction<String, FullscreenStoriesResponse>() {

    override fun build(arg: String): Single<FullscreenStoriesResponse> =
        apiService.getFullscreenStories(arg)
            .applyIoMainSingle()
}
