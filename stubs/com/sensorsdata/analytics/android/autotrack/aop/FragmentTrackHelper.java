// Stand-in for the Sensors Data analytics SDK (not served by any registry): fragment page-view hooks, no-op.
package com.sensorsdata.analytics.android.autotrack.aop;

import android.os.Bundle;
import android.view.View;

public class FragmentTrackHelper {

    public static void onFragmentViewCreated(Object object, View rootView, Bundle bundle) {
    }

    public static void trackFragmentResume(Object object) {
    }

    public static void trackFragmentPause(Object object) {
    }

    public static void trackFragmentSetUserVisibleHint(Object object, boolean isVisibleToUser) {
    }

    public static void trackOnHiddenChanged(Object object, boolean hidden) {
    }
}
