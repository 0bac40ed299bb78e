/*
 * Serves FileHandle reads, size and close from one RandomAccessFile. Each method is synchronized
 * on the handle, so calls can't interleave.
 */
package okio

import java.io.RandomAccessFile

class RandomAccessFileHandle(
  mustWrite: Boolean,
  private val randomAccessFile: RandomAccessFile,
) : FileHandle(mustWrite) {
  /**
   * seek and read share the file pointer, so this must stay synchronized to keep another call from
   * moving it in between.
   */
  @Synchronized override fun protectedRead(
    fileOffset: Long,
    array: ByteArray,
    arrayOffset: Int,
    byteCount: Int,
  ): Int {
    randomAccessFile.seek(fileOffset)

    var totalBytesRead = 0
    // Loops because one read may return fewer bytes than asked.
    while (totalBytesRead < byteCount) {
      val bytesRead =
        randomAccessFile.read(array, arrayOffset + totalBytesRead, byteCount - totalBytesRead)
      if (bytesRead == -1) {
        // Asking for 10 bytes when only 4 remain returns 4. Asking at end of file returns -1.
        return if (totalBytesRead == 0) -1 else totalBytesRead
      }
      totalBytesRead += bytesRead
    }

    return totalBytesRead
  }

  @Synchronized override fun protectedSize() = randomAccessFile.length()

  @Synchronized override fun protectedClose() = randomAccessFile.close()
}
