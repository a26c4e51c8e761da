package app.model

/**
 * Starts at -1 until the first emit; subscribers receive that placeholder first.
 */
internal class SessionStateHolder {

    private val state = cc.a_2.E(-1L)

    fun observe() = state.B(db.a_2.LATEST)

    fun emit(value: Long) {
        state.c(value)
    }
}
