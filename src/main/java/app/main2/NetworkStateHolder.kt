package app.main2

import db.h_2

class NetworkStateHolder {
    /**
     * Reports false until setState is first called.
     */
    private val stateSubject = cc.a_2.E(false)

    fun observeState(): h_2<Boolean> = stateSubject.B(db.a_2.LATEST)

    fun setState(state: Boolean) {
        stateSubject.c(state)
    }
}
