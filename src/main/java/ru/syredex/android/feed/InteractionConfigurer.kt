/*
 * Sets complete, start and error callbacks with false flags, routing errors to
 * InteractErrorLogger.
 */
package ru.syredex.android.feed

import ru.syredex.android.common.mvp.BasePresenter

internal val InteractionConfigurer: BasePresenter.CompletableCallbacks.() -> Unit = {
    onComplete(false)
    onStart(false)
    onError(false, InteractErrorLogger)
}
