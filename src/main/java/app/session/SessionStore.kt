package app.session

class SessionStore {
    private val enabledSubject: cc.a_2<Boolean> = cc.a_2.E(true)
}
