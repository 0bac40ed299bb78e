/*
 * Callback run by AppStartDispatcher at app start, annotated for a worker thread in any process.
 */
package app.startup;

import android.content.Context;

import androidx.annotation.WorkerThread;

import com.solvilix.lib.runtime.annotations.AnyProcess;

public interface AppStartListener {

    @WorkerThread
    @AnyProcess
    void onAppStart(Context context, String source);
}
