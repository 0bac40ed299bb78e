package content;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;

/**
 * One block of the "mine" page. The page creates its view once (onCreateView), binds it again on
 * every refresh (onRefresh) and releases it on onDestroy.
 */
public abstract class MineModule {

    private View view;

    @NonNull
    protected abstract View createView(LayoutInflater inflater, ViewGroup parent);

    protected abstract void bind();

    public void onCreateView(LayoutInflater inflater, ViewGroup parent) {
        view = createView(inflater, parent);
        if (view.getParent() == null) {
            parent.addView(view);
        }
    }

    public void onRefresh() {
        if (view != null) {
            bind();
        }
    }

    public void onDestroy() {
        view = null;
    }

    public View getView() {
        return view;
    }
}
