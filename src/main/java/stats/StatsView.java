/*
 * View contract that exposes its root View and displays a StatsRes, using ProgressEventListener
 * through BaseView.
 */
package stats;

import android.view.View;

import com.solvilix.news.common.model.StatsRes;

import base.BaseView;
import news.progress.ProgressEventListener;

public interface StatsView extends BaseView<ProgressEventListener> {

    View getView();

    void showStats(StatsRes stats);
}
