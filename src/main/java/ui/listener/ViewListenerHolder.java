/*
 * Pairs a view with a no-argument action listener through plain getters and setters; both fields
 * start null and nothing else connects them.
 */
package ui.listener;

import android.view.View;

public class ViewListenerHolder {

    private ActionListener listener;
    private View view;

    public ActionListener getListener() {
        return listener;
    }

    public View getView() {
        return view;
    }

    public void setListener(ActionListener listener) {
        this.listener = listener;
    }

    public void setView(View view) {
        this.view = view;
    }

    public interface ActionListener {
        void onAction();
    }
}
