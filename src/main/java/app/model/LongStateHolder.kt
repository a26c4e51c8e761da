package app.model

/**
 * Starts at -1 until the first emit; callers should treat that as a placeholder value.
 */
internal class LongStateHolder {

    private val state = cc.a_2.E(-1L)

    fun emit(value: Long) = state.c(value)

    fun observe() = state.B(db.a_2.LATEST)
}
