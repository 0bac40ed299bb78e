/*
 * A partial ActivityHost that reads its activity from a fragment once, at construction, and
 * forwards getIntent to it. Subclasses must supply listener registration.
 */
package app.base.activity;

import android.app.Activity;
import android.content.Intent;

import androidx.fragment.app.Fragment;

/**
 * 实现 {@link ActivityHost} 相关 API.
 *
 * <p>完成 {@link ActivityHost} 接口的基本实现.</p>
 */
public abstract class ActivityDelegate implements ActivityHost {

    private final Activity activity;

    public ActivityDelegate(Fragment fragment) {
        this.activity = fragment.getActivity();
    }

    @Override
    public Activity getActivity() {
        return activity;
    }

    @Override
    public Intent getIntent() {
        return activity.getIntent();
    }

}
