/*
 * Walks the first-run consent flow from start to finish. On the first call, the notice dialog
 * shows and its positive button is pressed. Then the policy dialog that follows is agreed to. The
 * recorded callbacks and the stored state are then checked, and a second call must skip the flow.
 */
package app.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/**
 * First-run privacy consent: the notice, then the policy; agreeing marks the notice shown, so the
 * next start skips it, and the user counts as having accepted the policy.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyManagerTest {

    @Test
    public void agreeingToNoticeAndPolicyIsRemembered() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        List<String> calls = new ArrayList<>();
        PrivacyManager.PrivacyNoticeCallback callback = new PrivacyManager.PrivacyNoticeCallback() {
            @Override public void onShown() { calls.add("shown"); }
            @Override public void onSkip() { calls.add("skip"); }
            @Override public void onContinue() { calls.add("continue"); }
            @Override public void onAgree() { calls.add("agree"); }
        };
        // The fully qualified manager holds the acceptance state and starts out not accepted. The
        // manager in this package is the one under test.
        assertFalse(com.solvilix.biz.privacy.PrivacyManager.getInstance(activity).isAccepted());

        // On a first run, the notice is shown and the callback reports "shown".
        PrivacyManager.showPrivacyNoticeIfNeeded(activity, callback);
        assertEquals("shown", calls.get(0));
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work posted to the main looper, so the next dialog is shown before the test
        // looks for it.
        ShadowLooper.idleMainLooper();
        // The policy dialog follows; agreeing to it finishes the flow.
        ((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        // The flow ends with "continue".
        assertEquals("continue", calls.get(calls.size() - 1));
        // Agreeing stored that the notice was shown, which is what lets the next call skip it.
        assertTrue(PrivacyPreferences.isNoticeShown(activity));
        assertTrue(com.solvilix.biz.privacy.PrivacyManager.getInstance(activity).isAccepted());

        // The same call now reports "skip" and shows no dialog.
        PrivacyManager.showPrivacyNoticeIfNeeded(activity, callback);
        assertEquals("skip", calls.get(calls.size() - 1));
    }
}
