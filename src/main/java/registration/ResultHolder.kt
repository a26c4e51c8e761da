/*
 * Holds the latest registration result for observers, along with a code and timestamp stored
 * separately from it. resultFlow is a BehaviorSubject that starts at Empty, so each new subscriber
 * immediately receives the most recently published Result.
 */
package registration

import io.reactivex.subjects.BehaviorSubject

class ResultHolder {

    private val resultSubject = BehaviorSubject.createDefault<Result>(Result.Empty)

    var code: String? = null
        private set

    var timestamp: Long? = null
        private set

    val resultFlow: BehaviorSubject<Result> get() = resultSubject

    fun publish(result: Result) {
        resultSubject.onNext(result)
    }

    fun update(
        timestamp: Long?,
        grz: String,
    ) {
        // Both fields are overwritten on every call, so a null timestamp clears any earlier value.
        this.timestamp = timestamp
        this.code = grz
    }

    sealed class Result {

        object Idle : Result()

        object Empty : Result()

        data class Complete(
            val transportId: Long,
            val vehicleNumber: String?,
            val vehicleRegion: String?,
        ) : Result()

        data class Error(
            val throwable: Throwable,
        ) : Result()
    }
}
