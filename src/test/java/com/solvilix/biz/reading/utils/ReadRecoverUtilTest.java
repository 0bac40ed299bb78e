/*
 * Signs in user 21 before each test, then saves a recover mode and a NewsData index through
 * ReadRecoverUtil and reads both back. Switching to user 22 then shows that the saved index is not
 * visible to another user.
 */
package com.solvilix.biz.reading.utils;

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

/** Resume reading (reading module): the recover mode and index are kept per signed-in user. */
@RunWith(RobolectricTestRunner.class)
public class ReadRecoverUtilTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);
        signIn(21);
    }

    /**
     * Saving a User is how these tests sign in; ReadRecoverUtil keys its data by the user saved
     * here.
     */
    private void signIn(long id) {
        User user = new User();
        user.userId = id;
        UserHelper.saveUser(app, user);
    }

    @Test
    public void savedIndexComesBackForTheSameUserOnly() {
        ReadRecoverUtil.saveRecoverMode(5);
        assertTrue(ReadRecoverUtil.saveRecoverIndex(new ReadRecoverUtil.NewsData("n1", "p4")));
        // A null index is refused, returns false and leaves the saved one in place.
        assertFalse(ReadRecoverUtil.saveRecoverIndex(null));

        ReadRecoverUtil.NewsData back = ReadRecoverUtil.loadRecoverIndex(ReadRecoverUtil.NewsData.class);
        assertEquals("n1", back.articleId);
        assertEquals("p4", back.paragraphId);
        assertEquals(5, ReadRecoverUtil.getRecoverMode());

        signIn(22);
        // User 22 has saved nothing, so the load returns null rather than user 21's data.
        assertNull(ReadRecoverUtil.loadRecoverIndex(ReadRecoverUtil.NewsData.class));
    }
}
