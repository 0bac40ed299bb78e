/*
 * Checks the postgraduate service that the router returns and the link routing of the web page it
 * opens. openPage builds a PG web page from the service's intent and keeps the page and its inner
 * WebView in fields. open then passes a link to that WebView's client and returns whatever the
 * page started. Each link kind is checked by the activity it launches and by the extras that
 * activity needs; one link shows a dialog and the quit link finishes the page.
 */
package com.solvilix.biz.post.graduate.export;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.WebView;
import android.widget.TextView;

import com.solvilix.biz.base.media.video.dialog.VideoPlayerDialog;
import com.solvilix.biz.post.graduate.common.CommonVideoActivity;
import com.solvilix.biz.post.graduate.download.CommonDownloadActivity;
import com.solvilix.biz.post.graduate.download.DownloadVideoActivity;
import com.solvilix.biz.post.graduate.home.user.ResourceDownloadActivity;
import com.solvilix.biz.post.graduate.web.PostGraduateWebViewListener;
import com.solvilix.biz.post.graduate.web.SingleTaskWebActivity;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.lib.webview.BayWebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import postgraduate.PostGraduateService;
import postgraduate.R;
import res.ResourceIds;
import router.Router;

/**
 * The postgraduate service other modules get from the router (registered at boot): its web intents
 * open PG web pages, and the PG links of such a page open the resource and video downloads, the
 * course video and its downloads, the
 * page again outside the check-in, the video dialog, and close the page; other links stay in it.
 */
@RunWith(RobolectricTestRunner.class)
public class PostGraduateServiceImplTest {

    /**
     * Set by openPage. Every open() call needs openPage to have run first in the same test.
     */
    private SolvilixWebPageActivity page;
    private WebView raw;

    /**
     * Fails if the page does not claim the link. Otherwise it returns the latest started intent,
     * which is null for links that start nothing, such as quit.
     */
    private Intent open(String url) {
        assertTrue(url, shadowOf(raw).getWebViewClient().shouldOverrideUrlLoading(raw, url));
        return shadowOf(page).getNextStartedActivity();
    }

    private void openPage(String url) {
        PostGraduateService service = Router.getInstance().getService(PostGraduateService.class);
        assertNotNull(service);
        Intent intent = service.createWebIntent(RuntimeEnvironment.getApplication(), url);
        assertEquals(PostGraduateWebViewListener.class.getName(), intent.getStringExtra("handler"));
        page = Robolectric.buildActivity(SolvilixWebPageActivity.class, intent).setup().get();
        raw = (WebView) ((BayWebView) page.findViewById(R.id.web_view)).getRawWebView();
        // The page is expected to load exactly the URL the service was given.
        assertEquals(url, shadowOf(raw).getLastLoadedUrl());
    }

    @Test
    public void pgLinksOfAPgPageOpenTheirScreens() {
        openPage("https://web.learnapp.example/postgraduate/camp/train-plan/home");

        Intent resources = open("https://web.learnapp.example/postgraduate/camp/special-course/native?type=resource&plan_id=pg2024");
        assertEquals(ResourceDownloadActivity.class.getName(), resources.getComponent().getClassName());
        // The plan_id query value reaches ResourceDownloadActivity as key_plan_id.
        assertEquals("pg2024", resources.getStringExtra("key_plan_id"));

        Intent cache = open("https://web.learnapp.example/postgraduate/camp/special-course/native?type=videoCache");
        assertEquals(DownloadVideoActivity.class.getName(), cache.getComponent().getClassName());

        Intent video = open("https://web.learnapp.example/tp/video_course?video_id=v12");
        assertEquals(CommonVideoActivity.class.getName(), video.getComponent().getClassName());
        Intent downloads = open("https://web.learnapp.example/tp/video_course/cache?code=2");
        assertEquals(CommonDownloadActivity.class.getName(), downloads.getComponent().getClassName());

        // A link with bay_goto_pgwv=true is reopened as a new PG page with the flag set to false,
        // for example lesson?id=3&bay_goto_pgwv=true becomes lesson?id=3&bay_goto_pgwv=false,
        // still using the postgraduate listener.
        Intent again = open("https://web.learnapp.example/postgraduate/camp/lesson?id=3&bay_goto_pgwv=true");
        assertEquals("https://web.learnapp.example/postgraduate/camp/lesson?id=3&bay_goto_pgwv=false", again.getStringExtra("url"));
        assertEquals(PostGraduateWebViewListener.class.getName(), again.getStringExtra("handler"));

        // Built straight from the service and not through a link; the page is passed as the
        // context.
        Intent task = Router.getInstance().getService(PostGraduateService.class)
                .createSingleTaskWebIntent(page, "https://web.learnapp.example/postgraduate/task?id=3");
        assertEquals(SingleTaskWebActivity.class.getName(), task.getComponent().getClassName());

        // A special-course link of another type is not the service's.
        assertFalse(Router.getInstance().getService(PostGraduateService.class).canHandleUrl(page,
                "https://web.learnapp.example/postgraduate/camp/special-course/native?type=other"));

        // Quit starts no activity. It is checked only through the page finishing.
        open("learnapp.native.app://webview/quit");
        assertTrue(page.isFinishing());
    }

    @Test
    public void aDialogVideoLinkShowsTheVideoDialog() {
        openPage("https://web.learnapp.example/postgraduate/camp/train-plan/home");

        // The url parameter is encoded twice, so %253A decodes to %3A and then to a colon. The
        // dialog shows synchronously, with no looper idle needed.
        assertTrue(shadowOf(raw).getWebViewClient().shouldOverrideUrlLoading(raw,
                "learnapp.native.app://video?type=dialog&video_name=Intro&url=https%253A%252F%252Fcdn.example%252Fv.mp4"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof VideoPlayerDialog);
        assertTrue(dialog.isShowing());
        // The dialog's title is the link's video_name.
        assertEquals("Intro", ((TextView) dialog.findViewById(ResourceIds.dialog_video_title)).getText().toString());
    }
}
