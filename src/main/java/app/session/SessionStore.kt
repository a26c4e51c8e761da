package app.session

class SessionStore {
    private val enabledSubject: io.reactivex.subjects.BehaviorSubject<Boolean> = io.reactivex.subjects.BehaviorSubject.createDefault(true)
}
