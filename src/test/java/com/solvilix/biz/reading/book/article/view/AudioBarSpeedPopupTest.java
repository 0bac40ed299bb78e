/*
 * Opens the audio bar's speed popup from its speed label and picks 0.8x. It then checks that the
 * popup is dismissed, the listener hears 0.8, the BookSettings object given to showInMode now
 * holds 0.8, and the label shows the new speed. The panel is set up as in the audio-bar test,
 * after the base URL is pointed at a local test server.
 */
package com.solvilix.biz.reading.book.article.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.activity2.ActivityHolder;
import app.reading.res.ViewIds;

import com.solvilix.base.http.SBClient;
import com.solvilix.biz.reading.model.BookSettings;
import com.solvilix.news.R;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import server.ApiServer;

/** The audio bar's speed button opens the speed popup (reading.popup.AudioSpeedPopupWindow); a pick sets the player's speed and the book setting. */
@RunWith(RobolectricTestRunner.class)
public class AudioBarSpeedPopupTest {

    @Test
    public void pickingASpeedInThePopupReachesThePlayerAndTheSettings() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
        final Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout screen = new FrameLayout(activity);
        View panel = LayoutInflater.from(activity).inflate(R.layout.biz_reading_layout_audio_bar, screen, false);
        panel.setId(ViewIds.dict_article_audio_panel);
        screen.addView(panel);
        activity.setContentView(screen);

        // Collects every speed the listener hears. Showing the bar may already add the saved 1.0,
        // so only the last entry is checked.
        final List<Float> speeds = new ArrayList<>();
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
            @Override public void onSpeedChanged(float speed) { speeds.add(speed); }
            @Override public void onContentSwitch(View anchor) { }
        });
        BookSettings settings = new BookSettings();
        settings.bookAudioSpeed = 1.0f;
        bar.showInMode(1, settings);
        // Runs any work posted by showInMode before the speed label is clicked.
        ShadowLooper.idleMainLooper();

        panel.findViewById(R.id.article_audio_player_speed).performClick();
        ShadowLooper.idleMainLooper();
        // Robolectric records the most recently shown popup on the application's shadow. This is
        // how the test reaches a PopupWindow it never created itself.
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());

        // The 0.8x option is looked up in the popup's own content view, not in the activity's view
        // tree.
        popup.getContentView().findViewById(R.id.tv_speed_0_8x).performClick();
        ShadowLooper.idleMainLooper();

        assertFalse(popup.isShowing());
        // A delta of 0 makes these exact float comparisons, so the value passed on must equal the
        // literal 0.8f exactly.
        assertEquals(0.8f, speeds.get(speeds.size() - 1), 0f);
        // The same settings instance passed to showInMode is read back, so the pick is expected to
        // be written into that object.
        assertEquals(0.8f, settings.bookAudioSpeed, 0f);
        assertEquals(String.format("%.1fx", 0.8f),
                ((TextView) panel.findViewById(R.id.article_audio_player_speed)).getText().toString());
    }
}
