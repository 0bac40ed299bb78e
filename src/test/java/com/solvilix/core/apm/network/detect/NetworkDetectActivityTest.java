/*
 * Opens the network check screen, clicks its report control and checks which screen is started
 * next. The control is found by position rather than by id, as the second child of the first view
 * under the content frame.
 */
package com.solvilix.core.apm.network.detect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.solvilix.biz.app.sdk.apm.network.detect.TxcWebPageActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/**
 * The network check screen shows the connection and sends a problem on to the feedback page.
 */
@RunWith(RobolectricTestRunner.class)
public class NetworkDetectActivityTest {

    @Test
    public void reportOpensTheFeedbackPage() {
        NetworkDetectActivity activity = Robolectric.buildActivity(NetworkDetectActivity.class).setup().get();
        ViewGroup root = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        // Depends on the layout order: if views are added or reordered, this picks another child.
        View report = root.getChildAt(1);
        report.performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(TxcWebPageActivity.class.getName(), next.getComponent().getClassName());
    }
}
