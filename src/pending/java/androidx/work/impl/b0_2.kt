/*
 * Holds a string returned by y1.i_2.i and three database file suffixes.
 */
package androidx.work.impl

object b0_2 {
    private val a: String = y1.i_2.i("WrkDbPathHelper")
    private val b = arrayOf("-journal", "-shm", "-wal")

    @JvmStatic
    fun a(): Array<String> = b

    @JvmStatic
    fun b(): String = a
}
