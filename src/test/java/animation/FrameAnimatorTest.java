/*
 * Drives the audio-icon animator against a real ImageView. Playing installs a running three-frame
 * AnimationDrawable, and showing the still drawable stops it and swaps it out. Playing again
 * restores the very same drawable object, so the animator keeps one instance across plays.
 */
package animation;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.graphics.drawable.AnimationDrawable;
import android.widget.ImageView;

import com.solvilix.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The word-audio icon (as the review screen uses it): playing swaps in the running frame
 * animation, and going back stops it and shows the still icon.
 */
@RunWith(RobolectricTestRunner.class)
public class FrameAnimatorTest {

    @Test
    public void playsTheFramesThenReturnsToTheStillIcon() {
        Application app = RuntimeEnvironment.getApplication();
        FrameAnimator animator = new FrameAnimator(app, R.drawable.icon_vocab_book_audio, R.drawable.biz_reading_icon_ws_audio_01);
        ImageView icon = new ImageView(app);
        animator.setImageView(icon);

        animator.playAnimation();
        AnimationDrawable frames = (AnimationDrawable) icon.getDrawable();
        assertTrue(frames.isRunning());
        assertTrue(frames.getNumberOfFrames() == 3);

        animator.showNormalDrawable();
        assertFalse(frames.isRunning());
        assertFalse(icon.getDrawable() instanceof AnimationDrawable);
        // The assertSame below fails if a second play builds a new drawable instead of reusing the
        // stopped one.
        animator.playAnimation();
        assertSame(frames, icon.getDrawable());
    }
}
