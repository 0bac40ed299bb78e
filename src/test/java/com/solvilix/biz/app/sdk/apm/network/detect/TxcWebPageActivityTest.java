/*
 * Signs in a user with an id, id string and nickname, launches TxcWebPageActivity, and waits for a
 * report to appear in the network_detect folder under the app's files directory. The test then
 * expects exactly one .txt file there and the activity still open. The @After hook clears the
 * user.
 */
package com.solvilix.biz.app.sdk.apm.network.detect;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import com.solvilix.biz.common.UserStore;
import com.solvilix.biz.model.User;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;

/**
 * The network-problem feedback page: it writes a detect report under a new log key before posting
 * the reader's details to the feedback page.
 */
@RunWith(RobolectricTestRunner.class)
public class TxcWebPageActivityTest {

    @After
    public void signOut() {
        UserStore.setUser(RuntimeEnvironment.getApplication(), null);
    }

    @Test
    public void writesTheDetectReport() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        User user = new User();
        user.userId = 31;
        user.userIdStr = "31";
        user.nickname = "reader";
        UserStore.setUser(app, user);
        File dir = new File(app.getFilesDir(), "network_detect");
        TxcWebPageActivity activity = Robolectric.buildActivity(TxcWebPageActivity.class).setup().get();
        // Up to 200 passes of a 20 ms sleep plus an idle, about four seconds. list() returns null
        // while the folder doesn't exist, so both null and empty mean not written yet.
        for (int i = 0; i < 200 && (dir.list() == null || dir.list().length == 0); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // One more idle runs work posted after the file appeared, before the checks.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, dir.list().length);
        assertTrue(dir.list()[0].endsWith(".txt"));
        // The activity must still be open after writing the report.
        assertTrue(!activity.isFinishing());
    }
}
