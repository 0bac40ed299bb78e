/*
 * Calls the static check-in entry point on a freshly set-up activity and inspects the dialog that
 * Robolectric records as last shown. The tests cover an unfinished task, a finished task whose
 * button runs the callback and dismisses the dialog, and an activity that is finishing, for which
 * no dialog may appear.
 */
package app.reading.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import com.solvilix.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The check-in dialog the readers show after an article or a chapter.
 */
@RunWith(RobolectricTestRunner.class)
public class CheckinDialogTest {

    @Test
    public void unfinishedTaskTellsWhatIsLeftAndHidesTheCheckinButton() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // 1 of 3 done with the check-in flag off, so the text says 3 − 1 = 2 are left and no
        // check-in button is shown.
        CheckinDialog.showCheckinDialog(activity, true, 1, 3, false, () -> { });

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("今日读短文 1 篇", ((TextView) dialog.findViewById(R.id.id_tv_daily_task_state)).getText().toString());
        assertEquals("再读 2 篇短文就可以打卡啦", ((TextView) dialog.findViewById(R.id.id_tv_daily_completed)).getText().toString());
        // Only the close icon stays, so the user can dismiss the dialog without checking in.
        assertEquals(View.GONE, dialog.findViewById(R.id.id_btn_checkin).getVisibility());
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.id_iv_close).getVisibility());
    }

    @Test
    public void finishedTaskChecksInAndCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] checkedIn = {false};

        // With false in the second argument, the wording switches to books. 2 of 2 done with the
        // flag on shows the check-in button.
        CheckinDialog.showCheckinDialog(activity, false, 2, 2, true, () -> checkedIn[0] = true);

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("今日读书 2 篇", ((TextView) dialog.findViewById(R.id.id_tv_daily_completed)).getText().toString());
        dialog.findViewById(R.id.id_btn_checkin).performClick();
        assertTrue(checkedIn[0]);
        // The click runs the callback and also dismisses the dialog.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void aFinishingScreenShowsNoDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        // The activity is finishing before the call, so showCheckinDialog must not show a dialog
        // for it.
        activity.finish();

        CheckinDialog.showCheckinDialog(activity, true, 0, 3, false, () -> { });

        assertNull(ShadowDialog.getLatestDialog());
    }
}
