/*
 * Adapts an Activity to ActivityHost: the wrapped Activity is returned as given, its intent is
 * read from it on each call, and listener bookkeeping comes from ListenerSupport.
 */
package app.activity3;

import android.app.Activity;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public final class ActivityContext extends ListenerSupport {

    private final Activity activity;

    public ActivityContext(@NonNull Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public Activity getActivity() {
        return activity;
    }

    @Nullable
    @Override
    public Intent getIntent() {
        return activity.getIntent();
    }


}
