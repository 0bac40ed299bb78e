package com.solvilix.biz.exam.plan.paper.listen;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.base.android.AppHolder;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.exam.plan.paper.listen.detail.ListenDetailActivity;
import com.solvilix.biz.exam.plan.paper.listen.detail.service.ListeningAudioService;
import com.solvilix.biz.exam.plan.paper.listen.list.ListenPaperListActivity;
import com.solvilix.biz.exam.plan.paper.listen.section.ListenSectionActivity;
import com.solvilix.biz.web.SolvilixWebPageActivity;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.io.FileOutputStream;

import audiocache.AudioFileCache;
import examplan.R;
import rx.plugins.RxJavaHooks;
import rx.schedulers.Schedulers;
import server.ApiServer;

/**
 * Practising a listening paper: the papers of a set are listed, a paper opens its sections, a
 * section opens the audio detail, which binds the listening audio service, switches sections from
 * the bottom tabs and opens the original text page.
 */
@RunWith(RobolectricTestRunner.class)
public class ListenPaperPracticeTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @After
    public void resetHooks() {
        RxJavaHooks.reset();
    }

    @Test
    public void listThenSectionsThenAudioDetail() throws Exception {
        RxJavaHooks.setOnIOScheduler(s -> Schedulers.immediate());
        Application app = RuntimeEnvironment.getApplication();
        AppHolder.init(app);

        // The paper list of a set: new papers carry the corner hint.
        ListenPaperListActivity list = Robolectric.buildActivity(ListenPaperListActivity.class,
                ListenPaperListActivity.PaperListLauncher.newIntent(app, "四级听力", "ps-cet4-listen")).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("四级听力", list.getTitle().toString());
        RecyclerView papers = list.findViewById(R.id.paper_list_rv);
        assertEquals(2, papers.getAdapter().getItemCount());
        papers.measure(0, 0);
        papers.layout(0, 0, 1080, 1920);
        View first = papers.getChildAt(0);
        assertEquals("2023年6月四级听力 第1套", ((TextView) first.findViewById(R.id.paper_item_tv_title)).getText().toString());
        assertEquals(View.VISIBLE, first.findViewById(R.id.paper_item_tv_hint).getVisibility());
        assertEquals(View.GONE, papers.getChildAt(1).findViewById(R.id.paper_item_tv_hint).getVisibility());
        first.performClick();
        Intent toSections = shadowOf(list).getNextStartedActivity();
        assertEquals(ListenSectionActivity.class.getName(), toSections.getComponent().getClassName());

        // The sections of that paper; a tap opens the detail at that section with the whole paper.
        ListenSectionActivity sections = Robolectric.buildActivity(ListenSectionActivity.class, toSections).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("2023年6月四级听力 第1套", sections.getTitle().toString());
        LinearLayout rows = sections.findViewById(R.id.section_list_container);
        assertEquals(3, rows.getChildCount());
        rows.getChildAt(0).performClick();
        Intent toDetail = shadowOf(sections).getNextStartedActivity();
        assertEquals(ListenDetailActivity.class.getName(), toDetail.getComponent().getClassName());

        // The detail plays the section through the listening audio service.
        ListeningAudioService service = Robolectric.setupService(ListeningAudioService.class);
        shadowOf(app).setComponentNameAndServiceForBindService(
                new ComponentName(app, ListeningAudioService.class), service.onBind(null));
        ActivityController<ListenDetailActivity> detailController =
                Robolectric.buildActivity(ListenDetailActivity.class, toDetail).setup();
        ListenDetailActivity detail = detailController.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Section A 新闻", detail.getTitle().toString());
        assertEquals(1, shadowOf(app).getBoundServiceConnections().size());
        assertEquals("00:00", ((TextView) detail.findViewById(R.id.audio_player_tv_time_label)).getText().toString());

        // Another section from the bottom tabs: its audio is taken from the cache, the title follows.
        File cached = AudioFileCache.INSTANCE.getCachedFile(app, "exam_plan_section_s-talk", "exam_plan");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[]{1, 2, 3});
        }
        LinearLayout tabs = detail.findViewById(R.id.bottom_section_container);
        assertEquals(3, tabs.getChildCount());
        tabs.getChildAt(1).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Section B 长对话", detail.getTitle().toString());

        // The original texts of the current section open in the exam-plan web page.
        detail.findViewById(R.id.bottom_tv_original_text).performClick();
        Intent web = shadowOf(detail).getNextStartedActivity();
        assertEquals(SolvilixWebPageActivity.class.getName(), web.getComponent().getClassName());
        assertTrue(web.getStringExtra("url").endsWith("section-page?text_ids=t21"));
        // Going to the original text stops the audio: the service is unbound when the screen stops.
        detailController.pause().stop();
        assertEquals(1, shadowOf(app).getUnboundServiceConnections().size());
    }
}
