/*
 * Presents bytes spread over several arrays as one ByteString, passing EMPTY.data to the
 * superclass so every read goes through segments and directory. Example: slice A at position 4
 * with 3 bytes and slice B at position 0 with 5 bytes give directory [3, 8, 4, 0] and size 8.
 * digest, hashCode, equals, rangeEquals and write walk the slices in place; J, toString, D, a and
 * l build one contiguous array first.
 */
package okio

import java.security.MessageDigest

// The directory holds each segment's cumulative end offset, followed by each segment's start
// position inside its array.
internal class SegmentedByteString internal constructor(
    @Transient private val segments: Array<ByteArray>,
    @Transient private val directory: IntArray
) : ByteString(EMPTY.data) {

    /**
     * The last cumulative end is the total size; an empty segments array makes this index -1 and
     * throw.
     */
    override fun getSize(): Int {
        return directory[segments.size - 1]
    }

    /**
     * Flattens into a fresh ByteString on every call, so each method that delegates here pays a
     * full copy.
     */
    private fun J(): ByteString {
        return ByteString(toByteArray())
    }

    internal fun getDirectory(): IntArray {
        return directory
    }

    internal fun getSegments(): Array<ByteArray> {
        return segments
    }

    /** Copies all segments into one contiguous array. */
    fun toByteArray(): ByteArray {
        val result = ByteArray(size)
        var segmentOffset = 0
        var segmentSize: Int
        var pos = 0
        for (s in segments.indices) {
            segmentOffset = directory[segments.size + s]
            segmentSize = directory[s]
            // directory[s] - pos is this slice's length, because pos holds the previous cumulative
            // end; in the example, A[4..7) goes to result[0..3), then B[0..5) to result[3..8).
            segments[s].copyInto(result, pos, segmentOffset, segmentOffset + segmentSize - pos)
            pos += segmentSize - pos
        }
        return result
    }

    override fun D(): ByteString {
        return J().D()
    }

    override fun a(): String {
        return J().a()
    }

    /**
     * An unknown algorithm makes MessageDigest.getInstance throw NoSuchAlgorithmException; slices
     * are fed in order with the same length rule as toByteArray.
     */
    override fun digest(algorithm: String): ByteString {
        val messageDigest = MessageDigest.getInstance(algorithm)
        var segmentOffset = 0
        var segmentSize: Int
        var pos = 0
        for (s in segments.indices) {
            segmentOffset = directory[segments.size + s]
            segmentSize = directory[s]
            messageDigest.update(segments[s], segmentOffset, segmentSize - pos)
            pos += segmentSize - pos
        }
        return ByteString(messageDigest.digest())
    }

    override fun l(): String {
        return J().l()
    }

    override fun internalArray(): ByteArray {
        return toByteArray()
    }

    override fun internalGet(pos: Int): Byte {
        // Rejects pos outside 0 until size; segmentOffset is then the segment's cumulative start,
        // so in the example pos 5 in segment 1 reads B[5 - 3 + 0] = B[2].
        checkOffsetAndCount(directory[segments.size - 1].toLong(), pos.toLong(), 1L)
        val segment = se.c_2.b(this, pos)
        val segmentOffset = if (segment == 0) 0 else directory[segment - 1]
        val segmentPos = directory[segments.size + segment]
        return segments[segment][pos - segmentOffset + segmentPos]
    }

    override fun write(buffer: Buffer, offset: Int, byteCount: Int) {
        val offsetEnd = offset + byteCount
        var segment = se.c_2.b(this, offset)
        var segmentOffset = offset
        while (segmentOffset < offsetEnd) {
            val segmentStart = if (segment == 0) 0 else directory[segment - 1]
            val segmentEnd = directory[segment] - segmentStart
            val segmentPos = directory[segments.size + segment]
            val b = minOf(offsetEnd, segmentStart + segmentEnd) - segmentOffset
            val pos = segmentPos + (segmentOffset - segmentStart)
            // Each slice becomes its own Segment over segments[segment] with bounds pos until pos
            // + b. Example: offset 2, byteCount 4 gives A bounds 6..7 with b = 1, then B bounds
            // 0..3 with b = 3.
            val newSegment = Segment(segments[segment], pos, pos + b, true, false)
            // An empty buffer gets the segment as a one-element circular list; otherwise it is
            // pushed after the tail, head.prev.
            if (buffer.head == null) {
                newSegment.prev = newSegment
                newSegment.next = newSegment.prev
                buffer.head = newSegment.next
            } else {
                buffer.head!!.prev!!.push(newSegment)
            }
            segmentOffset += b
            segment++
        }
        buffer.size += byteCount.toLong()
    }

    override fun rangeEquals(
        offset: Int,
        other: ByteString,
        otherOffset: Int,
        byteCount: Int
    ): Boolean {
        // Only this side's range is checked here; other.rangeEquals judges its own bounds. A
        // byteCount of 0 with an in-range offset returns true.
        if (offset < 0 || offset > size - byteCount) {
            return false
        }
        var otherpos = otherOffset
        val otherOffsetEnd = offset + byteCount
        var segmentIndex = se.c_2.b(this, offset)
        var segmentOffset = offset
        while (segmentOffset < otherOffsetEnd) {
            val segmentPos = if (segmentIndex == 0) 0 else directory[segmentIndex - 1]
            val segmentSize = directory[segmentIndex] - segmentPos
            val thepos = directory[segments.size + segmentIndex]
            val b = minOf(otherOffsetEnd, segmentPos + segmentSize) - segmentOffset
            val pos = thepos + (segmentOffset - segmentPos)
            if (!other.rangeEquals(otherpos, segments[segmentIndex], pos, b)) {
                return false
            }
            otherpos += b
            segmentOffset += b
            segmentIndex++
        }
        return true
    }

    override fun rangeEquals(offset: Int, other: ByteArray, otherOffset: Int, byteCount: Int): Boolean {
        if (offset < 0 || offset > size - byteCount ||
            otherOffset < 0 || otherOffset > other.size - byteCount
        ) {
            return false
        }
        var otherpos = otherOffset
        val otherOffsetEnd = offset + byteCount
        var segmentIndex = se.c_2.b(this, offset)
        var segmentOffset = offset
        while (segmentOffset < otherOffsetEnd) {
            val segmentPos = if (segmentIndex == 0) 0 else directory[segmentIndex - 1]
            val segmentSize = directory[segmentIndex] - segmentPos
            val thepos = directory[segments.size + segmentIndex]
            val b = minOf(otherOffsetEnd, segmentPos + segmentSize) - segmentOffset
            val pos = thepos + (segmentOffset - segmentPos)
            if (!arrayRangeEquals(segments[segmentIndex], pos, other, otherpos, b)) {
                return false
            }
            otherpos += b
            segmentOffset += b
            segmentIndex++
        }
        return true
    }

    /**
     * Any ByteString subclass compares equal when sizes match and every byte matches.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) {
            return true
        } else if (other is ByteString && other.size == size &&
            rangeEquals(0, other, 0, size)
        ) {
            return true
        }
        return false
    }

    override fun hashCode(): Int {
        // Zero marks the cache as unset, so content that hashes to 0 is recomputed on every call.
        var result = hashCode
        if (result != 0) {
            return result
        }

        result = 1
        var segmentOffset = 0
        var segmentSize: Int
        var pos = 0
        for (s in segments.indices) {
            segmentOffset = directory[segments.size + s]
            segmentSize = directory[s]
            val segment = segments[s]
            val segmentPos = segmentSize - pos + segmentOffset

            while (segmentOffset < segmentPos) {
                // Accumulates 31 * result + byte from 1 over all bytes in order, the same result a
                // contiguous array gives.
                result = 31 * result + segment[segmentOffset]
                segmentOffset++
            }

            pos += segmentSize - pos
        }

        hashCode = result
        return result
    }

    override fun toString(): String {
        return J().toString()
    }
}
