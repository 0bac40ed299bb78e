/*
 * Shows the trial-ended dialog in a bare activity. The open-membership button must close it with a
 * true result, while the close button or a click on the content view must close it with false.
 * Results from every dialog opened in one test go into the same list, so their order is checked
 * too.
 */
package com.solvilix.biz.reading.book.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.solvilix.biz.reading.databinding.BizReadingDialogTrialEndedBinding;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

/** The reader's trial-ended paywall: opening membership answers true, closing answers false. */
@RunWith(RobolectricTestRunner.class)
public class TrialEndedDialogTest {

    private final List<Boolean> results = new ArrayList<>();

    /**
     * Shows the dialog, drains the main looper so the show completes, and fails at once if the
     * dialog is not showing.
     */
    private TrialEndedDialog open(Activity activity) {
        // results::add receives each Boolean the dialog reports, appending it to the shared list.
        TrialEndedDialog dialog = new TrialEndedDialog(activity, results::add);
        dialog.show();
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    @Test
    public void openMembershipAnswersTrueAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TrialEndedDialog dialog = open(activity);

        // The generated view binding is attached to the dialog's existing content view so the test
        // can reach its buttons.
        BizReadingDialogTrialEndedBinding.bind(dialog.getContentView()).ivOpenMembership.performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(dialog.isShowing());
        assertEquals(List.of(true), results);
    }

    @Test
    public void closeOrTapOutsideAnswersFalse() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        TrialEndedDialog dialog = open(activity);
        BizReadingDialogTrialEndedBinding.bind(dialog.getContentView()).ivClose.performClick();
        ShadowLooper.idleMainLooper();
        assertFalse(dialog.isShowing());

        TrialEndedDialog second = open(activity);
        // A click on the root content view, outside the buttons, is the tap-outside case named in
        // the test.
        second.getContentView().performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(second.isShowing());
        // Both dialogs report false, in the order they were closed.
        assertEquals(List.of(false, false), results);
    }
}
