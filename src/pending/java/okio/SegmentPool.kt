package okio

import java.util.concurrent.atomic.AtomicReference

/**
 * Holds pooled segments in per-thread buckets to avoid a single contended stack.
 */
internal object SegmentPool {
    private const val MAX_POOL_BYTES = 65536

    /** The number of bytes we're willing to keep in one bucket of the segment pool. */
    private const val MAX_SIZE = MAX_POOL_BYTES

    /**
     * Segments sharded by `Thread.currentThread().id`. Each shard is either a singly-linked stack
     * of segments or null.
     */
    private val buckets: Array<AtomicReference<Segment?>>

    /** A sentinel segment marking a bucket that a take() has claimed. */
    private val EMPTY_SEGMENT = Segment(ByteArray(0), 0, 0, false, false)

    // The number of buckets; a power of two so that a thread id can be masked into an index.
    private val BUCKET_COUNT = Integer.highestOneBit(
        Runtime.getRuntime().availableProcessors() * 2 - 1,
    )

    /**
     * BUCKET_COUNT is a power of two, so masking with BUCKET_COUNT - 1 always yields a valid
     * index. With 8 processors, highestOneBit(15) = 8, and thread id 13 maps to bucket 5.
     */
    private val currentBucket: AtomicReference<Segment?>
        get() {
            // Pick the bucket from the thread id.
            val index = (Thread.currentThread().id and (BUCKET_COUNT - 1L)).toInt()
            return buckets[index]
        }

    /**
     * Runs after BUCKET_COUNT and EMPTY_SEGMENT are set, because initializers run in declaration
     * order.
     */
    init {
        buckets = Array<AtomicReference<Segment?>>(BUCKET_COUNT) {
            AtomicReference<Segment?>()
        }
    }

    @JvmStatic
    fun take(): Segment {
        val bucketHeadAtomic = currentBucket

        // Claim the bucket and read the current head atomically.
        val bucketHead = bucketHeadAtomic.getAndSet(EMPTY_SEGMENT)

        if (bucketHead === EMPTY_SEGMENT) {
            // Another take() holds the bucket. Allocate a new segment without blocking.
            return Segment()
        }
        if (bucketHead == null) {
            // We claimed an empty bucket. Reset it so something else can reuse it.
            bucketHeadAtomic.set(null)
            return Segment()
        }

        // We claimed a bucket that has a segment. Pop it and release the bucket.
        val next = bucketHead.next
        bucketHeadAtomic.set(next)
        bucketHead.next = null
        // In the pool, limit holds the bucket's running byte total rather than data, so it is
        // reset before reuse.
        bucketHead.limit = 0
        return bucketHead
    }

    /**
     * Adds [segment] to this pool.
     *
     * @throws IllegalArgumentException if [segment] is still linked to other segments
     */
    @JvmStatic
    fun recycle(segment: Segment) {
        require(segment.next == null && segment.prev == null) { "Failed requirement." }
        if (segment.shared) return // This segment cannot be recycled.
        val bucketHeadAtomic = currentBucket

        val bucketHead = bucketHeadAtomic.get()

        if (bucketHead === EMPTY_SEGMENT) {
            // A take() holds this bucket. This segment will need to be garbage collected.
            return
        }

        // The head's limit records the bytes held by the whole bucket.
        val byteCount = bucketHead?.limit ?: 0
        // The check comes before the push, so a bucket can go over MAX_SIZE by at most one
        // Segment.SIZE.
        if (byteCount >= MAX_SIZE) {
            // The bucket is already full. Let this segment be garbage collected.
            return
        }

        segment.next = bucketHead
        segment.pos = 0
        segment.limit = byteCount + Segment.SIZE

        // Push only if the bucket is unchanged since it was read; otherwise drop the segment.
        if (!bucketHeadAtomic.compareAndSet(bucketHead, segment)) {
            // Unlink the dropped segment so it does not keep the bucket's chain reachable.
            segment.next = null
        }
    }
}
