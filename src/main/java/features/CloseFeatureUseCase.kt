package features

import api.FinesApi
import app.action.CompletableArgAction
import app.inject.applyIoMainCompletable
import io.reactivex.Completable

/**
 * Tells the server that the user closed the banner of a feature (POST feature/close); the
 * argument is the feature id.
 */
class CloseFeatureUseCase(
    private val apiService: FinesApi
) : CompletableArgAction<Int>() {

    override fun build(arg: Int): Completable =
        apiService.closeFeature(arg)
            .applyIoMainCompletable()
}
