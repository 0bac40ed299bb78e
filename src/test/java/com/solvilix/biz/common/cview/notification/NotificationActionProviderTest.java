/*
 * Wraps the application in an AppCompat light theme, asks the provider for its action view, and
 * checks it is a NotificationIconView with a drawable. It also checks the view's layout params are
 * square at AppCompat's default action bar height.
 */
package com.solvilix.biz.common.cview.notification;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The toolbar's notification action shows the bell in a square of the action bar's height. */
@RunWith(RobolectricTestRunner.class)
public class NotificationActionProviderTest {

    @Test
    public void actionViewIsTheBellSizedToTheActionBar() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light);
        View view = new NotificationActionProvider(context).onCreateActionView();

        assertTrue(view instanceof NotificationIconView);
        assertNotNull(((ImageView) view).getDrawable());
        // The expected size is read from the same context's resources, so the check holds whatever
        // density Robolectric runs at.
        int size = context.getResources().getDimensionPixelSize(
                androidx.appcompat.R.dimen.abc_action_bar_default_height_material);
        assertEquals(size, view.getLayoutParams().width);
        assertEquals(size, view.getLayoutParams().height);
    }
}
