/*
 * MVP view that finds views by name and shows empty states and messages.
 */
package views;

import android.view.View;

import com.solvilix.tools.mvp.MvpView;

public interface LoadableView extends MvpView {

    View findViewByName(String name);

    void showEmptyState();

    void showMessage(String message);
}
