/*
 * Builds temp names from the current millisecond plus a process-wide counter, so two names made
 * within one millisecond still differ; both methods hold the class lock.
 */
package download.util;

import java.io.File;
import java.util.concurrent.atomic.AtomicInteger;

public class TempFiles {
  private static AtomicInteger counter = new AtomicInteger();

  public static synchronized String generateTempName() {
    return System.currentTimeMillis() + "_" + counter.incrementAndGet() + ".tmp";
  }

  public static synchronized boolean renameFile(File from, File to) {
    return from.renameTo(to);
  }
}
