/*
 * Copies an input stream into a file in chunks through Okio. It writes first to a uniquely named
 * temporary file in the same folder and renames it to the target only after the whole stream has
 * been read. Progress and cancellation are checked after every full chunk. The method returns the
 * target file on success and null on any failure or cancel.
 */
package download.util;

import com.tencent.mars.xlog.Log;

import java.io.EOFException;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;

import rx.functions.Action1;
import callback.CancelSignal;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Okio;
import okio.Sink;
import okio.Source;

public class StreamSaver {

  public static File saveStream(String folder, String fileName, InputStream inputStream,
      Action1<Long> progress, final CancelSignal<Boolean> signal) {
    File targetFile = new File(folder, fileName);
    final File tempFile = new File(folder, TempFiles.generateTempName());
    logInfo("saveFileSteam path: " + targetFile.getAbsolutePath() + " " + tempFile.getAbsolutePath());
    BufferedSource source = null;
    BufferedSink sink = null;
    try {
      long totalBytesRead = 0;
      source = Okio.buffer(Okio.source(inputStream));
      sink = Okio.buffer(Okio.sink(tempFile));
      // write() throws EOFException once the source is exhausted
      while (true) {
        // Each pass moves 8192 bytes. A final short chunk makes write throw EOFException, which is
        // the normal way out of this loop, and the bytes read before the throw stay in the sink's
        // buffer.
        sink.write(source, 8192);
        totalBytesRead += 8192;
        if (progress != null) {
          progress.call(totalBytesRead);
        }
        // A cancel is raised as a RuntimeException and caught below, so the method returns null
        // and the partial temp file is deleted in finally.
        if (signal != null && signal.call()) {
          throw new RuntimeException("Canceled");
        }
      }
    } catch (EOFException e) {
      try {
        // Closing flushes the buffered tail to disk, and it must come before the rename so that
        // the target holds the complete data.
        sink.close();
      } catch (IOException closeError) {
        logInfo("saveFileStream: " + closeError.getMessage());
        return null;
      }
      TempFiles.renameFile(tempFile, targetFile);
      // The result of renameFile is ignored; a temp file that still exists shows the rename did
      // not happen.
      if (tempFile.exists()) {
        logInfo("saveFileStream: rename failed " + targetFile.getAbsolutePath());
        return null;
      }
    } catch (Exception e) {
      logInfo("saveFileStream: " + e.getMessage());
      e.printStackTrace();
      return null;
    } finally {
      // Runs on every path: after a successful rename the temp name no longer exists, and
      // otherwise the partial file is removed.
      tempFile.delete();
      closeSink(sink);
      closeSource(source);
    }
    return targetFile;
  }

  private static void closeSink(Sink sink) {
    if (sink != null) {
      try {
        sink.close();
      } catch (IOException e) {
      }
    }
  }

  private static void closeSource(Source source) {
    if (source != null) {
      try {
        source.close();
      } catch (IOException e) {
      }
    }
  }

  private static void logInfo(String message) {
    Log.i("BayDownloader", message);
  }
}
