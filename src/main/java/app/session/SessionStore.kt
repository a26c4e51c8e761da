package app.session

class SessionStore {
    private val enabledSubject: io.reactivex.subjects.BehaviorSubject<Boolean> = io.reactivex.subjects.BehaviorSubject.createDefault(true)

    /**
     * App calls this on every process start (as the component's launchStateManager), so each
     * launch begins from the starting value again.
     */
    fun reset() {
        enabledSubject.onNext(true)
    }
}
