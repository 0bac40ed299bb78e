/*
 * Hosts a dialog presenter inside an activity by attaching a DialogDecorView to the activity's
 * content frame and filling it with the presenter's action bar and content view. Window attributes
 * travel both ways. setWindowAttribute turns them into dismiss, expand or collapse calls on the
 * decor view. The decor view's content-state changes are mapped back to attributes and reported to
 * the presenter.
 */
package app.dialog;

import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.solvilix.biz.ws.cview.DialogDecorView;
import com.solvilix.biz.ws.window.WindowAttribute;

import comparisons.BaseWsDialog;

public class DialogWindowHost implements WindowHost {
    private final BaseWsDialog presenter;
    private final DialogDecorView decorView;

    public DialogWindowHost(Activity activity, BaseWsDialog presenter) {
        this.presenter = presenter;
        LayoutInflater inflater = LayoutInflater.from(activity);
        ViewGroup home = activity.getWindow().getDecorView().findViewById(android.R.id.content);
        decorView = new DialogDecorView(activity);
        home.addView(decorView);
        // header and content
        decorView.setActionBar(presenter.createActionBar(inflater, decorView.getContainer()));
        decorView.setContentView(presenter.createContentView(inflater, decorView.getContainer()));
        // state listener
        decorView.setListener(new DialogDecorView.OnContentStateChangeListener() {
            @Override
            public void onContentStateChanged(DialogDecorView.ContentState state) {
                presenter.onWindowAttributeChanged(toWindowAttribute(state));
            }
        });
    }

    private static WindowAttribute toWindowAttribute(DialogDecorView.ContentState state) {
        // IDLE maps to DISMISS, FULL to EXPAND and any other state to COLLAPSE, so
        // getWindowAttribute and the listener only ever report one of these three.
        if (state == DialogDecorView.ContentState.IDLE) {
            return WindowAttribute.DISMISS;
        } else {
            return state == DialogDecorView.ContentState.FULL ? WindowAttribute.EXPAND : WindowAttribute.COLLAPSE;
        }
    }

    @Override
    public void setWindowAttribute(WindowAttribute attribute) {
        if (attribute == WindowAttribute.DISMISS) {
            decorView.dismiss();
        } else {
            // Every attribute other than DISMISS lands here; only EXPAND expands, and any other
            // value collapses the view.
            decorView.setExpanded(attribute == WindowAttribute.EXPAND);
        }
    }

    @Override
    public WindowAttribute getWindowAttribute() {
        return toWindowAttribute(decorView.getContentState());
    }

    @Override
    public void setBackgroundDrawable(Drawable drawable) {
        decorView.setContentBackground(drawable);
    }
}
