/*
 * Robolectric tests that start DictDetailActivity through createIntent and check what its content
 * view draws, not its child views. drawnTexts draws the view onto a canvas that only records each
 * drawText call with a touchable point. awaitText keeps redrawing while idling the main looper
 * until a given text appears, and tap sends a down/up pair at one of those points. The skin zips
 * are never fetched. The first test writes the theme XML to the path ThemeFileUtils gives for the
 * skin name, and the others point at a loopback port or at the local ApiServer. Audio is faked by
 * registering ShadowMediaPlayer media info for the word's audio URL.
 */
package com.solvilix.news.article.dictionaries.detail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.AnimationDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.solvilix.biz.reading.model.api.SpecialWordInfo;
import com.solvilix.news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import server.ApiServer;

import theme.ThemeFileUtils;
import tinting.FileHelper;

/**
 * The dictionary page of a special word (nothing in the app opens it; it is started by its own
 * intent): the word's entry is laid out in the dictionary's skin, first the word, its
 * pronunciation and the first line of its definition, and "load more" shows the rest; the speaker
 * button plays the word. A skin that can't be downloaded leaves the retry state, and retry shows the
 * word in the plain look.
 */
@RunWith(RobolectricTestRunner.class)
public class DictDetailActivityTest {

    /** Where each text was drawn, as the content view shows it. */
    private static Map<String, float[]> drawnTexts(View view) {
        // Keyed by text, so a string drawn twice keeps only its last position, and each separately
        // drawn character is its own key.
        final Map<String, float[]> texts = new HashMap<>();
        // Padding is added because drawText coordinates do not include it, while touch events on
        // the view do. Text drawn at (10, 30) in a view with left padding 16 and top padding 8 is
        // recorded as (28, 34) after the +2 and -4 nudges.
        final int left = view.getPaddingLeft();
        final int top = view.getPaddingTop();
        // Nothing is painted and only drawText calls are recorded. The view must already be laid
        // out, because Bitmap.createBitmap rejects a zero width or height.
        view.draw(new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888)) {
            @Override
            public void drawText(String text, float x, float y, Paint paint) {
                texts.put(text, new float[]{x + left + 2, y + top - 4});
            }
        });
        return texts;
    }

    /**
     * Tries up to 1000 rounds of 10 ms, about ten seconds. It returns the last map whether or not
     * the text appeared, so each caller asserts on the result itself.
     */
    private static Map<String, float[]> awaitText(View view, String text) throws InterruptedException {
        Map<String, float[]> texts = drawnTexts(view);
        for (int i = 0; i < 1000 && !texts.containsKey(text); i++) {
            Thread.sleep(10);
            // Idling runs callbacks posted by background work, such as the finished download or a
            // relayout, before the next redraw.
            shadowOf(Looper.getMainLooper()).idle();
            texts = drawnTexts(view);
        }
        return texts;
    }

    /**
     * The down and up share one point and one time, so the view sees a click rather than a drag.
     * The point is in view coordinates as drawnTexts records them.
     */
    private static void tap(View view, float[] at) {
        long now = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, at[0], at[1], 0));
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, at[0], at[1], 0));
    }

    @Test
    public void theEntryIsLaidOutInItsSkinAndShowsMore() throws Exception {
        // The skin's theme file exists before the activity starts. The zip URL below points at
        // port 1 on the loopback address, so the page is expected to be styled from this file.
        File xml = ThemeFileUtils.getThemeXmlFile(FileHelper.toFileName("dict-autumn"));
        xml.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(xml)) {
            // Colours are eight hex digits with an alpha byte of ff. The toolbar title here is
            // what the assertion on the toolbar checks.
            out.write(("<theme><featured_definition_page><bg_color>fffdf6e3</bg_color>"
                    + "<toolbar_bg_color>ff8b4513</toolbar_bg_color><toolbar_title_text>秋收词典</toolbar_title_text>"
                    + "<text_color>ff3e2723</text_color></featured_definition_page></theme>")
                    .getBytes(StandardCharsets.UTF_8));
        }
        SpecialWordInfo info = new SpecialWordInfo();
        info.word = "Harvest";
        info.usPronunciation = "ˈhɑːrvɪst";
        info.usAudioName = "harvest";
        // This audio URL uses the same loopback port, which the sounder click at the end of the
        // test relies on.
        info.usAudioUrls = List.of("http://127.0.0.1:1/harvest.mp3");
        info.definitionCn = "收获；收成";
        info.definitionEn = "the time when crops are gathered";
        ArrayList<String> urls = new ArrayList<>(List.of("http://127.0.0.1:1/dict-autumn.zip"));
        Activity activity = Robolectric.buildActivity(DictDetailActivity.class,
                DictDetailActivity.createIntent(RuntimeEnvironment.getApplication(), info, urls, "dict-autumn"))
                .setup().get();
        View content = activity.findViewById(R.id.dict_detail_content);

        // The word itself being drawn is taken as the sign that the skinned entry has been laid
        // out.
        Map<String, float[]> texts = awaitText(content, "Harvest");
        assertEquals("秋收词典", ((Toolbar) activity.findViewById(R.id.toolbar_shadow)).getTitle().toString());
        // The pronunciation is drawn with a US prefix and slashes. The Chinese definition is drawn
        // one character per call, so its characters are separate keys. The English definition
        // stays hidden until load more is tapped.
        assertTrue(texts.keySet().containsAll(List.of("美 /ˈhɑːrvɪst/", "收", "成", "加载更多")));
        assertFalse(texts.containsKey("crops"));

        // Taps the point where the load-more label was drawn.
        tap(content, texts.get("加载更多"));
        texts = awaitText(content, "crops");
        assertTrue(texts.containsKey("crops"));
        // Once the full definition is shown, the load-more label is no longer drawn.
        assertFalse(texts.containsKey("加载更多"));

        // The tap starts the animation; an audio that cannot be had restores the static icon.
        ImageView sounder = activity.findViewById(R.id.dict_top_iv_sounder);
        sounder.performClick();
        assertFalse(sounder.getDrawable() instanceof AnimationDrawable);
    }

    @Test
    public void theSpeakerAnimatesWhileTheWordPlaysAndStopsAtItsEnd() {
        String audio = "http://media.example/orchard.mp3";
        // MediaInfo(2000, 0) gives a 2000 ms duration with no preparation delay, so playback
        // completes once 2000 ms of looper time have passed after start.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(audio), new ShadowMediaPlayer.MediaInfo(2000, 0));
        SpecialWordInfo info = new SpecialWordInfo();
        info.word = "Orchard";
        info.usAudioName = "orchard";
        info.usAudioUrls = List.of(audio);
        info.definitionCn = "果园";
        Activity activity = Robolectric.buildActivity(DictDetailActivity.class,
                DictDetailActivity.createIntent(RuntimeEnvironment.getApplication(), info,
                        new ArrayList<>(List.of("http://127.0.0.1:1/dict-orchard.zip")), "dict-orchard"))
                .setup().get();

        ImageView sounder = activity.findViewById(R.id.dict_top_iv_sounder);
        sounder.performClick();
        // 500 ms is inside the 2000 ms clip, so the speaker should still be animating.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertTrue(sounder.getDrawable() instanceof AnimationDrawable);

        // The clip ends after 500 + 2000 = 2500 ms, which is past 2000, so completion has restored
        // the static icon.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        assertFalse(sounder.getDrawable() instanceof AnimationDrawable);
    }

    @Test
    public void aSkinThatCannotBeHadShowsTheRetryStateAndRetryShowsTheWord() throws Exception {
        SpecialWordInfo info = new SpecialWordInfo();
        info.word = "Orchard";
        info.definitionCn = "果园";
        // ApiServer.start() returns a base URL ending in a slash. The path names a skin zip the
        // test expects the local server not to serve.
        ArrayList<String> urls = new ArrayList<>(List.of(ApiServer.start() + "dict/missing-skin.zip"));
        Activity activity = Robolectric.buildActivity(DictDetailActivity.class,
                DictDetailActivity.createIntent(RuntimeEnvironment.getApplication(), info, urls, "missing-skin"))
                .setup().get();
        View content = activity.findViewById(R.id.dict_detail_content);
        // Only waits for the first layout before looking for the failure view. This result is not
        // asserted.
        awaitText(content, "Orchard");
        TextView failure = null;
        for (int i = 0; i < 1000 && (failure == null || !failure.isShown()); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
            // The search starts at the decor view because the failure text need not be inside the
            // content view.
            failure = findText(activity.getWindow().getDecorView(), "加载失败");
        }
        assertTrue(failure.isShown());

        // Clicking the failure text is the retry.
        failure.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(failure.isShown());
        // In the plain look the definition is also drawn one character per call, so a single
        // character is a key.
        assertTrue(awaitText(content, "Orchard").containsKey("果"));
    }

    /**
     * Depth-first search that returns the first view whose text contains the given substring, or
     * null when none does.
     */
    private static TextView findText(View view, String text) {
        if (view instanceof TextView && ((TextView) view).getText().toString().contains(text)) {
            return (TextView) view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            TextView found = findText(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
