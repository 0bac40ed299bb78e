package news.router;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;

import com.solvilix.news.vocabularybook.worddetail.activity.VocabularyDetailActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import launcher.LoginLauncher;
import router.Router;

/**
 * The news module's services, once registered at start, open the news screens for the reader.
 */
@RunWith(RobolectricTestRunner.class)
public class NewsModuleRegistrarTest {

    @Test
    public void theRegisteredLauncherOpensAWordsDetail() {
        // The word-root screen opens a word of the root this way.
        Activity screen = Robolectric.buildActivity(Activity.class).setup().get();
        new NewsModuleRegistrar().registerServices(Router.getInstance());

        Router.getInstance().getService(LoginLauncher.class).openVocabularyDetail(screen, "v42");

        Intent started = shadowOf(screen).getNextStartedActivity();
        assertEquals(VocabularyDetailActivity.class.getName(), started.getComponent().getClassName());
        assertEquals("v42", started.getStringExtra("vocab_id"));
    }
}
