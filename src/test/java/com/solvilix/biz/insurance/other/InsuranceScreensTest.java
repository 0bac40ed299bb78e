/*
 * Runs the study insurance screens against the server from ApiServer.start(). No scheduler hook is
 * set, so checks that depend on responses wait through waitFor. Five tests cover the list and its
 * detail intent, the detail and giving an insurance up, a category's exam dates by month, a
 * category already joined, and the introduction with the forbidden notice. Screens are chained by
 * starting each one from the intent its predecessor started, read with getNextStartedActivity.
 */
package com.solvilix.biz.insurance.other;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.solvilix.R;
import com.solvilix.base.http.SBClient;
import com.solvilix.biz.common.cview.loading.LoadingRecyclerView;
import com.solvilix.biz.insurance.detail.InsuranceDetailActivity;
import com.solvilix.biz.web.SolvilixWebPageActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import server.ApiServer;

/**
 * The study insurance screens against the server stand-in: my insurances and their detail, giving
 * one up, choosing a category and an exam date, the introduction and the forbidden notice.
 */
@RunWith(RobolectricTestRunner.class)
public class InsuranceScreensTest {

    /**
     * Kept so the give-up test can query the server directly with OkHttp.
     */
    private static String baseUrl;

    @BeforeClass
    public static void startServer() throws Exception {
        baseUrl = ApiServer.start();
        // The same base URL is set as a system property and in SBClient, so it is available
        // through both.
        System.setProperty("app.api.url", baseUrl);
        SBClient.BASE_API_URL = baseUrl;
    }

    /**
     * Polls up to 500 times with 10 ms sleeps, about five seconds, and each round runs posted
     * main-thread work. The final assert fails the test if the condition never held.
     */
    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        // Unlike a plain setup, visible() attaches the window so views can be measured, laid out
        // and clicked.
        return Robolectric.buildActivity(type, intent).setup().visible().get();
    }

    @Test
    public void myInsurancesListAndATappedOneOpensItsDetail() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InsuranceListActivity list = start(InsuranceListActivity.class, new Intent(app, InsuranceListActivity.class));
        RecyclerView rows = ((LoadingRecyclerView) list.findViewById(R.id.insurance_list)).getView();
        // The adapter fills after the server responds; two rows are expected.
        waitFor(() -> rows.getAdapter().getItemCount() == 2);
        // EXACTLY specs of 1080 by 1920 give the list a real size so it lays out its rows.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 1920);
        // The row view is itself the TextView, holding the category and the exam date.
        TextView first = (TextView) rows.findViewHolderForAdapterPosition(0).itemView;
        assertEquals("高考  2027-06-07", first.getText().toString());
        first.performClick();

        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(InsuranceDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The tapped row's id is passed on as insurance_id.
        assertEquals("i1", detail.getStringExtra("insurance_id"));
    }

    @Test
    public void theDetailShowsTheInsuranceAndGivingItUpSendsTheReason() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InsuranceDetailActivity detail = start(InsuranceDetailActivity.class,
                InsuranceDetailActivity.newIntent(app, "i1", "高考"));
        // The title is available right after start, before the date arrives from the server.
        assertEquals("全国高考保险", detail.getTitle().toString());
        TextView date = detail.findViewById(R.id.insurance_detail_date);
        // contentEquals compares the text of any CharSequence, including a spanned one.
        waitFor(() -> "2027.06.07".contentEquals(date.getText()));
        detail.findViewById(R.id.insurance_detail_give_up).performClick();
        Intent giveUpIntent = shadowOf(detail).getNextStartedActivity();

        InsuranceGaveUpActivity giveUp = start(InsuranceGaveUpActivity.class, giveUpIntent);
        // With no reason entered, the screen stays open.
        giveUp.findViewById(R.id.insurance_plan_gave_up_btn).performClick();
        assertTrue(!giveUp.isFinishing());
        // The input field is set directly rather than typed into.
        giveUp.input.setText("考试取消了");
        giveUp.findViewById(R.id.insurance_plan_gave_up_btn).performClick();
        // The screen finishes only after the give-up request completes.
        waitFor(giveUp::isFinishing);

        // A GET on the give-up path is expected to return the body the screen sent, so the
        // reason's JSON form is checked character for character.
        String sent = new OkHttpClient().newCall(new Request.Builder()
                .url(baseUrl + "insurance/user_insurances/i1/give_up").build()).execute().body().string();
        assertEquals("{\"reason\":\"考试取消了\"}", sent);
    }

    @Test
    public void aChosenCategoryListsItsExamDatesByMonth() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InsuranceCategoryActivity categories = start(InsuranceCategoryActivity.class,
                new Intent(app, InsuranceCategoryActivity.class));
        GridView grid = categories.findViewById(R.id.insurance_category_list);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        // Position 0 with a null view; the item listener acts on the position only.
        grid.performItemClick(null, 0, 0);
        Intent dates = shadowOf(categories).getNextStartedActivity();

        // Two sittings in different months: a calendar of months, a tapped month lists its dates.
        InsuranceDateActivity byMonth = start(InsuranceDateActivity.class, dates);
        assertEquals("高考", byMonth.getTitle().toString());
        LinearLayout calendar = byMonth.findViewById(R.id.insured_date_calendar_container);
        waitFor(() -> calendar.getVisibility() == View.VISIBLE);
        // The year, then one row per quarter: June (Q2) and July (Q3).
        assertEquals(3, calendar.getChildCount());
        // Index 2 is the Q3 row, which holds only July.
        LinearLayout thirdQuarter = (LinearLayout) calendar.getChildAt(2);
        assertEquals(1, thirdQuarter.getChildCount());
        // Tapping the month swaps the calendar for the list of that month's dates.
        thirdQuarter.getChildAt(0).performClick();
        LinearLayout list = byMonth.findViewById(R.id.insured_date_list_container);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getChildCount());
        // July has one date, 2027.07.02.
        assertEquals("2027.07.02", ((TextView) list.getChildAt(0).findViewById(R.id.insurance_date_time)).getText().toString());

        // A tapped date opens the page that insures it.
        list.getChildAt(0).findViewById(R.id.insurance_date_container).performClick();
        Intent purchase = shadowOf(byMonth).getNextStartedActivity();
        assertEquals(SolvilixWebPageActivity.class.getName(), purchase.getComponent().getClassName());
        // The purchase URL of exam e2, the July sitting tapped above.
        assertEquals("https://web.example/insurance/exams/e2/purchase", purchase.getStringExtra("url"));

        // Back from the month's dates returns to the calendar.
        byMonth.onBackPressed();
        assertEquals(View.VISIBLE, calendar.getVisibility());
    }

    @Test
    public void aCategoryAlreadyJoinedCannotBeJoinedAgain() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        InsuranceCategoryActivity categories = start(InsuranceCategoryActivity.class,
                new Intent(app, InsuranceCategoryActivity.class));
        GridView grid = categories.findViewById(R.id.insurance_category_list);
        waitFor(() -> grid.getAdapter().getCount() == 3);
        // The second category is one already joined, so the date screen shows the failure view
        // instead of dates.
        grid.performItemClick(null, 1, 1);

        InsuranceDateActivity dates = start(InsuranceDateActivity.class, shadowOf(categories).getNextStartedActivity());
        assertEquals(View.VISIBLE, dates.findViewById(R.id.insured_date_failure_container).getVisibility());
        // failureText is read directly as a field of the activity.
        assertEquals("你已加入了该保险，不能重复加入哦", dates.failureText.getText().toString());
    }

    @Test
    public void theIntroductionLeadsToTheCategoriesAndTheForbiddenNoticeToFeedback() {
        Application app = RuntimeEnvironment.getApplication();
        InsuranceIntroductionActivity intro = start(InsuranceIntroductionActivity.class,
                new Intent(app, InsuranceIntroductionActivity.class));
        // Starting the categories also finishes the introduction.
        intro.findViewById(R.id.go_insurance).performClick();
        assertEquals(InsuranceCategoryActivity.class.getName(),
                shadowOf(intro).getNextStartedActivity().getComponent().getClassName());
        assertTrue(intro.isFinishing());

        InsuranceForbiddenActivity forbidden = start(InsuranceForbiddenActivity.class,
                new Intent(app, InsuranceForbiddenActivity.class));
        // Runs posted work so the notice text with its link is in place before it is read.
        shadowOf(Looper.getMainLooper()).idle();
        TextView text = forbidden.findViewById(R.id.insurance_forbidden_text);
        android.text.Spanned message = (android.text.Spanned) text.getText();
        // There is exactly one clickable span; calling its onClick directly avoids computing a
        // touch position.
        ClickableSpan[] links = message.getSpans(0, message.length(), ClickableSpan.class);
        assertEquals(1, links.length);
        links[0].onClick(text);
        Intent feedback = shadowOf(forbidden).getNextStartedActivity();
        assertEquals(SolvilixWebPageActivity.class.getName(), feedback.getComponent().getClassName());
        // Following the feedback link also closes the notice.
        assertTrue(forbidden.isFinishing());
    }
}
