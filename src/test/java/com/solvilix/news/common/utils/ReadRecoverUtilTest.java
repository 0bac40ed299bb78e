/*
 * ReadRecoverUtil keeps a reading mode and a last-read index for the signed-in user, and the tests
 * change that user by saving a User through UserHelper. setUp initialises AppHolder with the
 * Robolectric application and then signs in user 7, so the util has both a context and a user
 * before it is called. The tests check the defaults, a save and load round trip, the switch to
 * another user, and the refusal of a null index.
 */
package com.solvilix.news.common.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solvilix.base.android.AppHolder;
import com.solvilix.biz.common.UserHelper;
import com.solvilix.biz.model.User;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Reading is picked up again where it stopped: the mode and index are kept per user. */
@RunWith(RobolectricTestRunner.class)
public class ReadRecoverUtilTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // AppHolder is initialised before signIn and before any ReadRecoverUtil call in these
        // tests.
        AppHolder.init(app);
        signIn(7);
    }

    private void signIn(long id) {
        User user = new User();
        user.userId = id;
        // Only userId is set, and that is enough for the util to keep one user's values apart from
        // another's.
        UserHelper.saveUser(app, user);
    }

    @Test
    public void indexAndModeAreKeptPerUser() {
        // A user with nothing stored reads mode 19.
        assertEquals(19, ReadRecoverUtil.getMode());
        ReadRecoverUtil.setMode(3);
        assertTrue(ReadRecoverUtil.saveIndex(new ReadRecoverUtil.NewsData("a1", "p2")));

        // loadIndex takes the class to rebuild the saved object as, and here both ids come back.
        ReadRecoverUtil.NewsData back = ReadRecoverUtil.loadIndex(ReadRecoverUtil.NewsData.class);
        assertEquals("a1", back.articleId);
        assertEquals("p2", back.paragraphId);
        assertEquals(3, ReadRecoverUtil.getMode());

        // After switching to user 8, the mode falls back to 19 and no index is found, so both
        // values are stored per user.
        signIn(8);
        assertEquals(19, ReadRecoverUtil.getMode());
        assertNull(ReadRecoverUtil.loadIndex(ReadRecoverUtil.NewsData.class));
    }

    @Test
    public void nullIndexIsRefusedAndKeepsTheEarlierOne() {
        ReadRecoverUtil.saveIndex(new ReadRecoverUtil.BookData("b9"));

        // A null index is refused with false, and the assert below shows the BookData saved
        // earlier is still there.
        assertFalse(ReadRecoverUtil.saveIndex(null));

        // BookData exposes its single constructor argument as articleId.
        assertEquals("b9", ReadRecoverUtil.loadIndex(ReadRecoverUtil.BookData.class).articleId);
    }
}
