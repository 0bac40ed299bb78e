/*
 * Checks TextSizeCache.get, which keeps built TextSizeBase objects per index and boolean flag.
 * Repeat calls return the same instance, the other flag value gives a different one, and
 * clearCache forces a rebuild. Index 8 has larger primary text than index 0, while index 2 and an
 * out-of-range 42 both resolve to TextSizeDefault.
 */
package reading.textsize;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.robolectric.RuntimeEnvironment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The reading text-size levels: each level is built once from the dimensions and then cached. */
@RunWith(RobolectricTestRunner.class)
public class TextSizeCacheTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @After
    public void tearDown() {
        // The cache is static, so it is cleared after each test to keep one test's instances out
        // of the next.
        TextSizeCache.clearCache();
    }

    @Test
    public void levelsAreCachedAndGrowWithTheIndex() {
        TextSizeBase small = TextSizeCache.get(context, 0, false);
        assertSame(small, TextSizeCache.get(context, 0, false));
        assertNotSame(small, TextSizeCache.get(context, 0, true));
        TextSizeBase large = TextSizeCache.get(context, 8, false);
        assertTrue(large.primaryTextSize > small.primaryTextSize);
        assertTrue(small.primaryTextSize > small.secondaryTextSize);
        // The margins are the same for every level.
        assertEquals(small.marginSmall, large.marginSmall, 0f);
        assertTrue(small.marginLarge > small.marginSmall);
    }

    @Test
    public void indexWithoutItsOwnLevelGetsTheDefaultAndClearingRebuilds() {
        TextSizeBase two = TextSizeCache.get(context, 2, false);
        assertTrue(two instanceof TextSizeDefault);
        assertTrue(TextSizeCache.get(context, 42, false) instanceof TextSizeDefault);
        TextSizeCache.clearCache();
        // After clearing, the same index and flag give a newly built object.
        assertNotSame(two, TextSizeCache.get(context, 2, false));
    }
}
