/*
 * Callback the presenter installs on the stats view; onRefresh starts a new progress fetch.
 */
package news.progress;

import com.solvilix.tools.mvp.MvpEventListener;

public interface ProgressEventListener extends MvpEventListener {

    void onRefresh();
}
