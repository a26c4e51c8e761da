/*
 * Keeps the latest Long, starting at -1, and gives it to each new subscriber as a Flowable that
 * drops all but the newest value.
 */
package app.model

class SessionStateHolder {

    private val state = io.reactivex.subjects.BehaviorSubject.createDefault(-1L)

    fun observe() = state.toFlowable(io.reactivex.BackpressureStrategy.LATEST)

    fun emit(value: Long) {
        state.onNext(value)
    }
}
