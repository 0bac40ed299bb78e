/*
 * Checks where RecordFiles puts a recording for the signed-in user. Storage is initialised before
 * each test, a user is signed in through UserStore, and the file for the same three arguments is
 * resolved once per user. After each test the stored user is cleared so the account does not carry
 * over into other tests.
 */
package recording;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solvilix.biz.common.UserStore;
import com.solvilix.biz.common.utils.StorageUtils;
import com.solvilix.biz.model.User;

import java.io.File;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * A read-aloud recording is stored in the signed-in user's own folder, so another account on the
 * device never picks it up.
 */
@RunWith(RobolectricTestRunner.class)
public class RecordFilesTest {

    @Before
    public void initStorage() {
        // Done by the app's start-up (AppInitializer) before any screen runs.
        StorageUtils.init(RuntimeEnvironment.getApplication());
    }

    @After
    public void signOut() {
        UserStore.setUser(RuntimeEnvironment.getApplication(), null);
    }

    /**
     * Only userId is set on the User, and the folder checks below depend on that value alone.
     */
    private static void signIn(long userId) {
        User user = new User();
        user.userId = userId;
        UserStore.setUser(RuntimeEnvironment.getApplication(), user);
    }

    @Test
    public void recordingOfEachUserLivesInThatUsersFolder() {
        Application app = RuntimeEnvironment.getApplication();

        signIn(42);
        File first = RecordFiles.recordFile(app, "a1", "news", "tom");
        // The name joins the three arguments after the word record with underscores: a1, news and
        // tom give record_a1_news_tom.
        assertEquals("record_a1_news_tom", first.getName());
        assertTrue(first.getParentFile().isDirectory());
        // The id must appear as a whole path segment such as /42/, so 42 occurring inside a longer
        // number would not pass.
        assertTrue(first.getParentFile().getAbsolutePath().contains(File.separator + "42" + File.separator));
        assertEquals(first.getAbsolutePath(), RecordFiles.recordPath(app, "a1", "news", "tom"));

        signIn(7);
        File second = RecordFiles.recordFile(app, "a1", "news", "tom");
        // With user 7 signed in, the same arguments must resolve into a different parent folder.
        assertNotEquals(first.getParentFile(), second.getParentFile());
    }
}
