/*
 * Robolectric test that builds an EasyDialog through its builder under an AppCompat theme and
 * wires its cancel button to dismiss it. It shows the dialog, clicks cancel, and checks that the
 * dialog closed and its dismiss listener ran exactly once.
 */
package com.solvilix.news.misc.cview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.ViewGroup;

import com.solvilix.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

/** A confirm dialog as the plan screens build it: shown, closed by its cancel button. */
@RunWith(RobolectricTestRunner.class)
public class EasyDialogTest {

    @Test
    public void cancelButtonClosesTheDialogAndTellsTheDismissListener() {
        // The dialog is built on the application wrapped in an AppCompat Light theme, so its
        // layout is inflated with a themed context as it would be inside an activity.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                androidx.appcompat.R.style.Theme_AppCompat_Light);
        final EasyDialog dialog = new EasyDialog.EasyDialogBuilder(context)
                .setWidthRatio(0.78f)
                .setHeight(ViewGroup.LayoutParams.WRAP_CONTENT)
                .setGravity(Gravity.CENTER)
                .setCancelable(true)
                .setCanceledOnTouchOutside(true)
                .setContentView(R.layout.dialog_user_target_delete)
                .build();
        // A one-element array lets the anonymous listener count calls, because a captured local
        // variable must be effectively final.
        final int[] dismissed = {0};
        dialog.setOnClickListener(R.id.tv_cancel, v -> dialog.dismiss());
        dialog.setOnDismissListener(new EasyDialog.OnDismissListener() {
            @Override
            public void onDismiss() {
                dismissed[0]++;
            }
        });
        // The content layout is already inflated by build(), before show() is called.
        assertNotNull(dialog.findViewById(R.id.tv_confirm));

        dialog.show();
        assertTrue(dialog.isShowing());

        dialog.getViewById(R.id.tv_cancel).performClick();
        // Draining the main looper runs the posted dismissal work before the checks. The count
        // must be exactly 1, so a second dismiss callback would fail the test.
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());
        assertEquals(1, dismissed[0]);
    }
}
