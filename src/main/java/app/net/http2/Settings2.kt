package app.net.http2

/** Setting values indexed by id; a bit per id marks the settings that have been set.  */
class Settings2 {
    /**
     * Bit id is set once set(id, …) stores a value. size() counts these bits, and the getters test
     * them before trusting values.
     */
    private var presentFlags = 0
    private val values = IntArray(COUNT)

    /** Returns -1 when the specified setting is unset.  */
    fun getHeaderTableSize(): Int {
        return if (presentFlags and (1 shl HEADER_TABLE_SIZE) != 0) values[HEADER_TABLE_SIZE] else -1
    }

    /**
     * Reads the slot without checking the flag. An unset id gives 0, and an id outside 0 until
     * COUNT throws.
     */
    operator fun get(id: Int): Int = values[id]

    /** Returns true if a value has been assigned for the setting `id`.  */
    fun isSet(id: Int): Boolean {
        val bit = 1 shl id
        return presentFlags and bit != 0
    }

    /** Returns the limit on concurrent streams, or [Int.MAX_VALUE] when unset.  */
    fun getMaxConcurrentStreams(): Int = if (
        presentFlags and (1 shl MAX_CONCURRENT_STREAMS) != 0
    ) values[MAX_CONCURRENT_STREAMS] else Int.MAX_VALUE

    /**
     * Falls back to defaultValue only when MAX_FRAME_SIZE was never set. A stored 0 is returned as
     * is.
     */
    fun getMaxFrameSize(defaultValue: Int): Int = if (
        presentFlags and (1 shl MAX_FRAME_SIZE) != 0
    ) values[MAX_FRAME_SIZE] else defaultValue

    /** Returns the number of settings that have values.  */
    fun size(): Int = Integer.bitCount(presentFlags)

    operator fun set(id: Int, value: Int): Settings2 {
        // Ids outside 0..9 are ignored and leave no flag. Returns this so calls can be chained.
        if (id in values.indices) {
            presentFlags = presentFlags or (1 shl id)
            values[id] = value
        }
        return this
    }

    /**
     * Copies only settings set in other, overwriting ours. Ids unset there keep their current
     * value.
     */
    fun merge(other: Settings2) {
        for (i in 0 until COUNT) {
            if (!other.isSet(i)) continue
            set(i, other[i])
        }
    }

    /**
     * Returns the initial flow control window size in bytes, or 65,535 when no value was set.
     */
    fun getInitialWindowSize(): Int {
        return if (presentFlags and (1 shl INITIAL_WINDOW_SIZE) != 0) values[INITIAL_WINDOW_SIZE] else 0xffff
    }

    companion object {
        /**
         * Every id must stay below COUNT, and below 32, since the flags hold one Int bit per id.
         */
        const val COUNT: Int = 10
        const val HEADER_TABLE_SIZE: Int = 1
        const val MAX_CONCURRENT_STREAMS: Int = 4
        const val MAX_FRAME_SIZE: Int = 5
        const val INITIAL_WINDOW_SIZE: Int = 7
    }
}
