/*
 * Uses the FinishedArticleDao singleton over the Robolectric application to record finished
 * article ids for user 42, where a second insert repeats id 102. The reads then check single ids
 * for the same user and for another user, and an id range query.
 */
package com.solvilix.news.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.robolectric.RuntimeEnvironment;

import com.solvilix.biz.model.User;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The finished-article record: what one user finished is kept per user, a repeat is stored once.
 */
@RunWith(RobolectricTestRunner.class)
public class FinishedArticleDaoTest {

    /**
     * Only userId is set; the check on user 7 below shows that the dao tells users apart by it.
     */
    private static User user(long id) {
        User user = new User();
        user.userId = id;
        return user;
    }

    @Test
    public void finishedArticlesAreKeptPerUser() {
        FinishedArticleDao dao = FinishedArticleDao.getInstance(RuntimeEnvironment.getApplication());
        User reader = user(42);

        dao.insert(reader, Arrays.asList(101, 102, 105));
        // The repeated insert of 102 is followed only by reads, and they show the earlier rows are
        // unchanged.
        dao.insert(reader, Arrays.asList(102));

        assertTrue(dao.isArticleFinished(reader, 102));
        assertFalse(dao.isArticleFinished(reader, 103));
        assertFalse(dao.isArticleFinished(user(7), 101));
        // For the range 100 to 104, ids 101 and 102 come back and 105 does not. Whether the ends
        // are inclusive is not tested, since neither 100 nor 104 was stored.
        Set<Integer> inRange = dao.getFinishedArticleIDs(reader, 100, 104);
        assertEquals(new HashSet<>(Arrays.asList(101, 102)), inRange);
    }
}
