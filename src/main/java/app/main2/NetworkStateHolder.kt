/*
 * Holds the latest network flag, starting at false. New observers get the current value first and
 * then each change.
 */
package app.main2

import io.reactivex.Flowable

class NetworkStateHolder {
    private val stateSubject = io.reactivex.subjects.BehaviorSubject.createDefault(false)

    fun observeState(): Flowable<Boolean> = stateSubject.toFlowable(io.reactivex.BackpressureStrategy.LATEST)

    fun setState(state: Boolean) {
        stateSubject.onNext(state)
    }
}
