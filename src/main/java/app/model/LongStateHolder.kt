/*
 * Keeps the latest Long, starting at -1, and gives it to each new subscriber as a Flowable that
 * keeps only the newest value under backpressure.
 */
package app.model

class LongStateHolder {

    private val state = io.reactivex.subjects.BehaviorSubject.createDefault(-1L)

    fun emit(value: Long) = state.onNext(value)

    fun observe() = state.toFlowable(io.reactivex.BackpressureStrategy.LATEST)
}
