package com.solvilix.biz.exam.plan.home.view.viewmodel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.solvilix.api.elevator.model.ElevatorStage;
import com.solvilix.api.examplan.ExamPlanApiService;
import com.solvilix.api.todayword.model.WordStats;
import com.solvilix.base.http.SBClient;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import server.ApiServer;

/**
 * Exam plan home: today's task of a plan is loaded from the server and turned into the task cards
 * (the plan's course tasks, then words, then the stage training).
 */
@RunWith(RobolectricTestRunner.class)
public class ExamPlanHomeViewModelTest {

    @BeforeClass
    public static void startServer() throws Exception {
        SBClient.BASE_API_URL = ApiServer.start();
    }

    @Test
    public void todayTaskFromServerGivesTaskCards() {
        Application app = RuntimeEnvironment.getApplication();
        ExamPlanHomeViewModel viewModel = new ExamPlanHomeViewModel();
        viewModel.setTodayTask(ExamPlanApiService.getInstance(app).fetchTodayTask("cet4", "2026-12-17")
                .toBlocking().single());
        viewModel.setWordStats(new WordStats(40, 100));
        ElevatorStage stage = new ElevatorStage();
        stage.stages = 3;
        viewModel.setElevatorStage(stage);

        List<ExamPlanHomeViewModel.ExamTaskRendering> cards = viewModel.getExamTasksRendering();

        assertEquals(4, cards.size());
        assertEquals("ct1", cards.get(0).getTaskId());
        assertEquals("Listening: long conversations", cards.get(0).getTask());
        assertTrue(cards.get(0).isDone());
        assertEquals("Reading: careful reading", cards.get(1).getTask());
        assertFalse(cards.get(1).isDone());
        assertEquals("去学习", cards.get(1).getTaskLabel());
        assertEquals(ExamPlanHomeViewModel.Companion.getDefaultIconUrl(), cards.get(1).getTaskIcon().getIconUrls().get(0));
        assertEquals("单词 40/100", cards.get(2).getTask());
        assertFalse(cards.get(2).isDone());
        assertEquals("阶梯训练 3/5", cards.get(3).getTask());
        assertFalse(cards.get(3).isDone());
    }
}
