/*
 * Static wrappers forwarding media messages to Logger at debug, info, error, verbose and warning
 * levels, plus raw throwables.
 */
package app.media2;

import androidx.annotation.RestrictTo;

import logging.Logger;

/**
 * Every method logs under the single tag "SolvilixMedia".
 */
@RestrictTo(RestrictTo.Scope.LIBRARY) public class MediaLog {

  public static void logDebug(String msg) {
    Logger.debug("SolvilixMedia", msg);
  }

  public static void logInfo(String msg) {
    Logger.info("SolvilixMedia", msg);
  }

  public static void logError(String msg, Throwable throwable) {
    // A null throwable is logged at info level with a note appended, so Logger.error only ever
    // receives a real throwable.
    if (throwable == null) {
      Logger.info("SolvilixMedia", msg + ", exception is null");
    } else {
      Logger.error("SolvilixMedia", msg, throwable);
    }
  }

  public static void logVerbose(String msg) {
    Logger.verbose("SolvilixMedia", msg);
  }

  public static void logWarning(String msg) {
    Logger.warn("SolvilixMedia", msg);
  }

  public static void logThrowable(Throwable throwable) {
    Logger.exception("SolvilixMedia", throwable);
  }
}
