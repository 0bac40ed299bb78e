package com.solvilix.base.android;

import androidx.fragment.app.Fragment;

/**
 * Fragment base of the screens hosted by a {@link BaseActivity}.
 */
public class BaseFragment extends Fragment {

    /** True while the fragment is added to an activity. */
    public boolean isAttached() {
        return isAdded() && getActivity() != null;
    }

    /** The host activity; the fragment must be attached to a BaseActivity. */
    public BaseActivity getBaseActivity() {
        return (BaseActivity) getActivity();
    }
}
