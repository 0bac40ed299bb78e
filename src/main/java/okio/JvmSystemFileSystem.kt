/*
 * Implements the file system on java.io.File. Listing goes through one helper that either throws
 * or returns null when a directory can't be read. Metadata is built from File's flags, length and
 * modified time, with missing files found from those values. Reads open a RandomAccessFile in
 * read-only mode, wrapped in a RandomAccessFileHandle.
 */
package okio

import java.io.File
import java.io.FileNotFoundException
import java.io.IOException
import java.io.RandomAccessFile

/**
 * A [FileSystem] backed by [File]. Directories whose entries can't be listed fail with an
 * [IOException], or yield null from [listOrNull].
 */
internal open class JvmSystemFileSystem : FileSystem() {
  private fun listFiles(
    dir: Path,
    throwOnFailure: Boolean,
  ): List<Path>? {
    val dirFile = dir.toFile()

    // File.list returns null when the path is not a directory or can't be read.
    val entries = dirFile.list()
    if (entries == null) {
      if (throwOnFailure) {
        // Tells an unreadable directory apart from a missing path so the caller gets the matching
        // exception.
        if (dirFile.exists()) {
          throw IOException("failed to list $dir")
        } else {
          throw FileNotFoundException("no such file: $dir")
        }
      }
      return null
    }

    val result = mutableListOf<Path>()
    for (entry in entries) {
      result.add(dir / entry)
    }
    // Sorting makes the order the same on every call, whatever order File.list used.
    result.sort()

    return result
  }

  /**
   * Never null here, because with throwOnFailure true every failure throws.
   */
  override fun list(dir: Path) = listFiles(dir, true)!!

  override fun listOrNull(dir: Path) = listFiles(dir, false)

  override fun metadataOrNull(path: Path): FileMetadata? {
    val file = path.toFile()

    val isRegularFile = file.isFile
    val isDirectory = file.isDirectory
    val lastModifiedAtMillis = file.lastModified()
    val size = file.length()

    // A missing file reports false, false, 0 and 0. exists() runs only after all four match, to
    // tell it apart from an empty file whose time reads as 0.
    if (!isRegularFile &&
      !isDirectory &&
      lastModifiedAtMillis == 0L &&
      size == 0L &&
      !file.exists()
    ) {
      return null
    }

    // Only the type flags, size and modified time are filled. The other fields stay null.
    return FileMetadata(isRegularFile, isDirectory, null, size, null, lastModifiedAtMillis, null)
  }

  override fun openReadOnly(file: Path): FileHandle {
    return RandomAccessFileHandle(false, RandomAccessFile(file.toFile(), "r"))
  }

  override fun toString() = "JvmSystemFileSystem"
}
