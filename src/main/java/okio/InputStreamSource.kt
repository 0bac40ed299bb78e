/*
 * Adapts a blocking InputStream into a Source. Each read checks the timeout, then fills free space
 * in the sink buffer's tail segment with one stream read, updating the segment limit and buffer
 * size. End of stream gives -1 and returns an unused empty tail segment to the pool.
 */
package okio

import java.io.IOException
import java.io.InputStream

internal open class InputStreamSource(
  private val input: InputStream,
  private val timeout: Timeout,
) : Source {

  override fun read(sink: Buffer, byteCount: Long): Long {
    // A zero count returns before validation and without touching the stream or the sink.
    if (byteCount == 0L) return 0L
    require(byteCount >= 0) { "byteCount < 0: $byteCount" }

    try {
      timeout.throwIfReached()
      // Gets a tail segment with at least one free byte, appending a new segment if needed.
      val tail = sink.writableSegment(1)
      // Clamps the request to the room left in that tail, so one read never spans two segments.
      val maxToCopy = minOf(byteCount, Segment.SIZE - tail.limit).toInt()
      val bytesRead = input.read(tail.data, tail.limit, maxToCopy)
      if (bytesRead == -1) {
        if (tail.pos == tail.limit) {
          // We allocated a tail segment, but didn't end up needing it. Recycle!
          sink.head = tail.pop()
          SegmentPool.recycle(tail)
        }
        return -1
      }
      // Limit and size both grow by the bytes read, keeping the buffer's total in step with its
      // segments.
      tail.limit += bytesRead
      sink.size += bytesRead
      return bytesRead.toLong()
    } catch (e: AssertionError) {
      // Only the Android getsockname AssertionError becomes an IOException. Others are rethrown
      // unchanged.
      if (e.isAndroidGetsocknameError) throw IOException(e)
      throw e
    }
  }

  override fun close() = input.close()

  override fun timeout() = timeout

  override fun toString() = "source($input)"
}
