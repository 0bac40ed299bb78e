/*
 * Checks that the adapter builds a child view even for a key point whose fields are all left at
 * their defaults.
 */
package app.reading.item;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.widget.LinearLayout;

import com.solvilix.biz.reading.model.api.ArticleKeyPoint;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashSet;

/** Key point cards laid into a container, as KeyPointItem does: every key point gives a child. */
@RunWith(RobolectricTestRunner.class)
public class KeyPointAdapter2Test {

    @Test
    public void aKeyPointWithoutVocabularyStillGivesAView() {
        Context context = RuntimeEnvironment.getApplication();
        KeyPointAdapter2 adapter = new KeyPointAdapter2(context, null, false, new HashSet<>());
        // A freshly constructed ArticleKeyPoint, with no vocabulary set.
        adapter.setItems(Collections.singletonList(new ArticleKeyPoint()));
        LinearLayout container = new LinearLayout(context);
        // A null convertView makes the adapter create the view itself.
        container.addView(adapter.getView(0, null, container));
        assertEquals(1, container.getChildCount());
    }
}
