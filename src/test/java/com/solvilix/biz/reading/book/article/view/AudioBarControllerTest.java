/*
 * Checks the audio bar controller against an audio-bar layout placed by hand in a bare activity.
 * The panel starts hidden, showInMode makes it visible with the saved speed on its label, and each
 * button click is passed to the listener. All calls are recorded as short strings in one list, so
 * the final assertion checks both which callbacks fired and in what order. A second test checks
 * that buffering disables the play button and that ending buffering re-enables it.
 */
package com.solvilix.biz.reading.book.article.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import app.activity2.ActivityHolder;
import app.reading.res.ViewIds;

import com.solvilix.biz.reading.model.BookSettings;
import com.solvilix.news.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The reader's audio bar: shown for the source audio at the saved speed, its buttons reach the player. */
@RunWith(RobolectricTestRunner.class)
public class AudioBarControllerTest {

    @Test
    public void barShowsTheSavedSpeedAndPassesItsButtonsOn() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        // The panel gets the reader's audio-panel id and becomes the activity's content, so a
        // lookup of that id in the activity finds it.
        View panel = LayoutInflater.from(activity).inflate(R.layout.biz_reading_layout_audio_bar, screen, false);
        panel.setId(ViewIds.dict_article_audio_panel);
        screen.addView(panel);
        activity.setContentView(screen);

        final List<String> calls = new ArrayList<>();
        // Only getActivity and getContext return anything. The other holder methods are empty, and
        // the assertions here depend only on the activity.
        AudioBarController bar = new AudioBarController(new ActivityHolder() {
            @Override public Activity getActivity() { return activity; }
            @Override public android.content.Context getContext() { return activity; }
            @Override public void showToast(String text) { }
            @Override public void showProgressDialog(String message) { }
            @Override public void showProgressDialog() { }
            @Override public void dismissProgressDialog() { }
            @Override public void close() { }
            @Override public void startActivity(Intent intent) { }
            @Override public void bindState(State state, Listener listener) { }
        }, new AudioBarController.AudioBarListener() {
            @Override public void onPlay() { calls.add("play"); }
            @Override public void onPrevious() { calls.add("previous"); }
            @Override public void onNext() { calls.add("next"); }
            @Override public void onClose() { calls.add("close"); }
            @Override public void seekTo(int progress) { calls.add("seek " + progress); }
            @Override public void onSpeedChanged(float speed) { calls.add("speed " + speed); }
            @Override public void onContentSwitch(View anchor) { calls.add("switch"); }
        });
        // Constructing the controller leaves the panel GONE; only the showInMode call below is
        // expected to reveal it.
        assertEquals(View.GONE, panel.getVisibility());

        BookSettings settings = new BookSettings();
        settings.bookAudioSpeed = 1.2f;
        // The expected list below starts with "speed 1.2". So showing the bar in mode 1 reports
        // the saved speed to the listener before any button is clicked.
        bar.showInMode(1, settings);
        assertTrue(bar.isBarShown());
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The expected label is built with the same "%.1fx" format as the bar. So 1.2f gives
        // "1.2x" under a dot-decimal locale and still matches whatever separator the default
        // locale uses.
        assertEquals(String.format("%.1fx", 1.2f),
                ((TextView) panel.findViewById(R.id.article_audio_player_speed)).getText().toString());

        panel.findViewById(R.id.article_audio_player_play).performClick();
        panel.findViewById(R.id.article_audio_player_next).performClick();
        panel.findViewById(R.id.article_audio_player_prev).performClick();
        // The content switch only answers in bilingual reading.
        panel.findViewById(R.id.article_audio_player_content_switch).performClick();
        // The content-switch click above records nothing. After bilingual is set to true, the same
        // click records "switch".
        bar.setBilingual(true);
        panel.findViewById(R.id.article_audio_player_content_switch).performClick();
        panel.findViewById(R.id.article_audio_window_close).performClick();
        // Play, next and previous are clicked in that order and recorded in that order. "close"
        // comes from the window-close button, not from the player controls.
        assertEquals(Arrays.asList("speed 1.2", "play", "next", "previous", "switch", "close"), calls);
    }

    @Test
    public void bufferingShowsTheLoadingButton() {
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        View panel = LayoutInflater.from(activity).inflate(R.layout.biz_reading_layout_audio_bar, screen, false);
        panel.setId(ViewIds.dict_article_audio_panel);
        screen.addView(panel);
        activity.setContentView(screen);
        AudioBarController bar = new AudioBarController(new ActivityHolder() {
            @Override public Activity getActivity() { return activity; }
            @Override public android.content.Context getContext() { return activity; }
            @Override public void showToast(String text) { }
            @Override public void showProgressDialog(String message) { }
            @Override public void showProgressDialog() { }
            @Override public void dismissProgressDialog() { }
            @Override public void close() { }
            @Override public void startActivity(Intent intent) { }
            @Override public void bindState(State state, Listener listener) { }
        }, new AudioBarController.AudioBarListener() {
            @Override public void onPlay() { }
            @Override public void onPrevious() { }
            @Override public void onNext() { }
            @Override public void onClose() { }
            @Override public void seekTo(int progress) { }
            @Override public void onSpeedChanged(float speed) { }
            @Override public void onContentSwitch(View anchor) { }
        });
        // A default BookSettings is enough here, since only the play button's enabled state is
        // checked.
        bar.showInMode(1, new BookSettings());
        View play = panel.findViewById(R.id.article_audio_player_play);
        assertTrue(play.isEnabled());

        // While the player buffers, the play button turns into the disabled loading spinner.
        bar.setBuffering(true);
        assertFalse(play.isEnabled());
        // The view reference found before buffering is checked each time. So the test expects the
        // play button to be disabled and re-enabled in place, not swapped for another view.
        bar.setBuffering(false);
        assertTrue(play.isEnabled());
    }
}
