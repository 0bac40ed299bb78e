package com.solvilix.base.android;

import android.widget.Toast;

import com.trello.rxlifecycle.components.support.RxFragment;

/**
 * Fragment base of the screens hosted by a {@link BaseActivity}. Requests bind to its lifecycle
 * through bindUntilEvent; tag names the fragment in logs.
 */
public class BaseFragment extends RxFragment {

    protected final String tag = getClass().getSimpleName();

    /** True while the fragment is added to an activity. */
    public boolean isAttached() {
        return isAdded() && getActivity() != null;
    }

    /** The host activity; the fragment must be attached to a BaseActivity. */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }

    /** Shows a short toast; nothing happens once the fragment is detached. */
    public void showToast(String message) {
        if (getContext() != null) {
            Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToastRes(int resId) {
        if (getContext() != null) {
            showToast(getString(resId));
        }
    }

    public void toast(String message) {
        showToast(message);
    }

    /** Lets the host activity handle a common request failure; false when it is not one. */
    public boolean handleException(com.solvilix.base.http.exception.RespException e) {
        return isAttached() && getBaseActivity().handleException(e);
    }
}
