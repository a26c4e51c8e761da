/*
 * Calls start, complete and error on the given callbacks, each with false and an empty error
 * handler.
 */
package ru.syredex.android.feed

import ru.syredex.android.common.mvp.BasePresenter

internal val FeedPresenter.interaction: ((BasePresenter.CompletableCallbacks) -> Unit)
    get() = {
        it.onStart(false)
        it.onComplete(false)
        it.onError(false) {}
    }
