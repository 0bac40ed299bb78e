/*
 * Checks both dialogs of the words-transfer trial, reading each text from its view id. The offer
 * dialog has a default wording and a second wording chosen by a constructor flag, and its confirm
 * button closes it. The trial-over dialog changes its title with its boolean argument. With a
 * listener, opening membership leaves it showing and abandoning closes it; with a null listener,
 * only the close icon dismisses it.
 */
package com.solvilix.news.article.news.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.widget.TextView;

import com.solvilix.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/**
 * The words-transfer free trial: the offer dialog, and the dialog shown when the trial is over.
 */
@RunWith(RobolectricTestRunner.class)
public class WordsTransferTrialDialogTest {

    /**
     * Fails with a cast or null-pointer exception if the id is not a TextView in the dialog's
     * layout.
     */
    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void freeTrialOfferStartsTheTrialAndCloses() {
        // Each test builds its own activity, and getLatestDialog picks up the dialog that test has
        // just shown.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        new FreeTrialDialog(activity).show();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(activity.getString(R.string.short_article_words_transfer), text(dialog, R.id.tv_title));
        assertEquals(activity.getString(R.string.short_article_words_transfer_start_free_trial), text(dialog, R.id.btn_confirm));
        assertTrue(text(dialog, R.id.tv_content).startsWith("根据你在阅读中添加的生词"));
        // Layout runs only once the main looper is idle; without this step the heights and
        // positions checked below would still be zero.
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle();
        // the offer reads top down: the button lies under the text, with a size to tap
        android.view.View confirm = dialog.findViewById(R.id.btn_confirm);
        // The confirm button must have a positive height and its top must sit at or below the
        // content text's bottom.
        assertTrue(confirm.getHeight() > 0 && confirm.getTop() >= dialog.findViewById(R.id.tv_content).getBottom());
        confirm.performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void newOnlineOfferNamesTheExperience() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // Passing true as the third argument swaps the title and button text to the new-online
        // wording.
        new FreeTrialDialog(activity, new FreeTrialDialog.DefaultFreeTrialListener(), true).show();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.short_article_words_transfer_new_online), text(dialog, R.id.tv_title));
        assertEquals(activity.getString(R.string.short_article_words_transfer_start_experience), text(dialog, R.id.btn_confirm));
    }

    @Test
    public void finishedTrialOffersMembershipAndAbandonCloses() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        final boolean[] vipAsked = {false};

        // Only onOpenVip is overridden; the other callbacks keep the default listener's behaviour,
        // which lets abandon close the dialog.
        new TrialOverDialog(activity, new TrialOverDialog.DefaultTrialOverListener() {
            @Override
            public void onOpenVip(TrialOverDialog d) {
                vipAsked[0] = true;
            }
        }, true).show();

        Dialog dialog = ShadowDialog.getLatestDialog();
        // The true flag selects the trial-is-finished title; the next test passes false and gets
        // the overdue title.
        assertEquals(activity.getString(R.string.short_article_words_transfer_trial_is_finish), text(dialog, R.id.tv_title));
        assertEquals("觉得效果还不错？\n加入畅读会员持续为你推送", text(dialog, R.id.tv_content));
        dialog.findViewById(R.id.btn_open_vip).performClick();
        assertTrue(vipAsked[0]);
        // Opening the membership page leaves the dialog up; abandoning the offer closes it.
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.btn_abandon).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void expiredTrialWithoutListenerOnlyClosesByTheCloseIcon() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        // With a null listener, a tap on abandon reaches no code that would close the dialog, so
        // the close icon is the only way out.
        new TrialOverDialog(activity, null, false).show();

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.short_article_words_transfer_trial_is_over_due), text(dialog, R.id.tv_title));
        dialog.findViewById(R.id.btn_abandon).performClick();
        assertTrue(dialog.isShowing());
        dialog.findViewById(R.id.iv_close).performClick();
        assertFalse(dialog.isShowing());
    }
}
