/*
 * Callbacks for session start, cookie updates and session end, each tagged with a string key.
 * Every method has an empty default, and the annotations mark them for worker threads in any
 * process.
 */
package session2;

import android.content.Context;

import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.solvilix.lib.runtime.annotations.AnyProcess;

import java.util.List;

public interface SessionListener {

  @AnyProcess
  @WorkerThread
  default void onSessionStart(Context context, String key) {
  }

  @AnyProcess
  @WorkerThread
  default void onCookiesUpdated(Context context, @Nullable List<Cookie> cookies, String key) {
  }

  @AnyProcess
  @WorkerThread
  default void onSessionEnd(Context context, String key) {
  }

}
