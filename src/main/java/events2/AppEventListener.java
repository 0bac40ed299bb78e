package events2;

import android.content.Context;

import androidx.annotation.WorkerThread;

import com.solvilix.lib.runtime.annotations.AnyProcess;

/**
 * App Event 监听者
 */
public interface AppEventListener {

    /**
     * @param eventAction 事件具体动作
     */
    @WorkerThread
    @AnyProcess
    void onAppEvent(Context context, String eventAction);
}
