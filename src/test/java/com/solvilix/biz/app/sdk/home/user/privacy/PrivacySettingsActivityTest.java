/*
 * Builds PrivacySettingsActivity from the intent that createIntent returns for a show flag and a
 * teenager-screen intent. It clicks rows found by their text and reads each started intent from
 * the application's shadow. The policy row must start SolvilixWebPageActivity, and the teenager
 * row must start the class of the intent passed in. A second activity built with the flag false
 * must have no teenager row.
 */
package com.solvilix.biz.app.sdk.home.user.privacy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.news.teenager.TeenagerHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Privacy settings from the "mine" page: the policy rows open the policy pages, and the teenager
 * mode row, shown when asked for, opens the screen the caller handed in.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacySettingsActivityTest {

    private static TextView findText(View view, String text) {
        // Matching is by the characters of the CharSequence. The search is depth-first and returns
        // the first match in child order, or null.
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return (TextView) view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                TextView found = findText(group.getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void rowsOpenPolicyAndTeenagerMode() {
        Application app = RuntimeEnvironment.getApplication();
        Intent intent = PrivacySettingsActivity.createIntent(app, true, TeenagerHomeActivity.createIntent(app));
        PrivacySettingsActivity activity = Robolectric.buildActivity(PrivacySettingsActivity.class, intent).setup().get();
        // Searching from the decor view finds rows anywhere in the window.
        View root = activity.getWindow().getDecorView();

        // If the policy row were missing, findText would return null and this call would throw,
        // failing the test.
        findText(root, "隐私政策").performClick();
        // getNextStartedActivity removes the intent from Robolectric's queue, so the later call
        // sees only the teenager intent.
        Intent policy = shadowOf(app).getNextStartedActivity();
        assertEquals(SolvilixWebPageActivity.class.getName(), policy.getComponent().getClassName());

        TextView teenager = findText(root, "青少年模式");
        assertNotNull(teenager);
        teenager.performClick();
        Intent next = shadowOf(app).getNextStartedActivity();
        // The started class matches the intent given to createIntent, so the row launches what the
        // caller handed in.
        assertEquals(TeenagerHomeActivity.class.getName(), next.getComponent().getClassName());

        Intent hidden = PrivacySettingsActivity.createIntent(app, false, TeenagerHomeActivity.createIntent(app));
        PrivacySettingsActivity other = Robolectric.buildActivity(PrivacySettingsActivity.class, hidden).setup().get();
        // Null means no TextView in that window carries the teenager label when the flag is false.
        assertNull(findText(other.getWindow().getDecorView(), "青少年模式"));
    }
}
