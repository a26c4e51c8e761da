/*
 * Wraps the FinesApi addStsPushNotification call for a Long id as a Completable action, passing it
 * through applyIoMainCompletable.
 */
package data.lookup

import api.FinesApi
import app.action.CompletableArgAction
import app.inject.applyIoMainCompletable
import io.reactivex.Completable

class IdSingleLoader(
    private val api: FinesApi,
) : CompletableArgAction<Long>() {

    override fun build(param: Long): Completable = api.addStsPushNotification(param)
        .applyIoMainCompletable()
}
