/*
 * Starts the recommendation list either with plans passed as a parcelable list or with none. It
 * asserts the screen's navigation in each case. With plans, the RecyclerView is measured and laid
 * out by hand so a row exists to click. The click's started intent carries that plan's sale page
 * URL. Without plans, the screen starts the home activity and finishes.
 */
package com.solvilix.news.readplan.recommend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.solvilix.biz.web.SolvilixWebPageActivity;
import com.solvilix.news.R;
import com.solvilix.news.home.thiz.activity.HomeActivity;
import com.solvilix.news.readplan.model.ReadPlan;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;

/** The recommended plans list shows the plans handed over; a tapped plan opens its page. */
@RunWith(RobolectricTestRunner.class)
public class RecommendPlanActivityTest {

    @Test
    public void listsThePlansAndOpensATappedPlansPage() {
        // ArrayList is required because putParcelableArrayListExtra accepts only that type.
        ArrayList<ReadPlan> plans = new ArrayList<>();
        // The empty arrays fill list fields so the parsed plan has no null lists; salePageUrl is
        // the address a tap should open.
        plans.add(new Gson().fromJson("{\"id\":\"p1\",\"title\":\"Science week\",\"articleAmount\":7,\"examLevels\":[],\"goals\":[],\"identities\":[],\"objects\":[],"
                + "\"salePageUrl\":\"https://web.reader.example/plans/p1\"}", ReadPlan.class));
        plans.add(new Gson().fromJson("{\"id\":\"p2\",\"title\":\"Travel stories\",\"articleAmount\":5,\"examLevels\":[],\"goals\":[],\"identities\":[],\"objects\":[],"
                + "\"salePageUrl\":\"https://web.reader.example/plans/p2\"}", ReadPlan.class));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), RecommendPlanActivity.class);
        // The screen reads its plans from the "extra_plan_list" key.
        intent.putParcelableArrayListExtra("extra_plan_list", plans);
        RecommendPlanActivity activity = Robolectric.buildActivity(RecommendPlanActivity.class, intent).setup().get();

        RecyclerView list = activity.findViewById(R.id.rv_recommend_plan);
        // Runs work posted during setup so the adapter is attached before layout.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        // Targets the second plan, so the click must map the row to the right item and not just
        // the first.
        list.scrollToPosition(1);
        // Robolectric performs no real drawing pass here, so the list is measured and laid out at
        // 1080×1920 by hand; otherwise no view holders exist and findViewHolderForAdapterPosition
        // returns null.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        assertEquals(2, list.getAdapter().getItemCount());
        // Clicks the row for position 1, the plan whose page ends in p2.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();

        Intent web = shadowOf(activity).getNextStartedActivity();
        assertEquals(SolvilixWebPageActivity.class.getName(), web.getComponent().getClassName());
        // The URL extra must be the tapped plan's salePageUrl, not the other plan's.
        assertEquals("https://web.reader.example/plans/p2", web.getStringExtra("url"));
    }

    @Test
    public void withoutPlansItGoesHome() {
        // No extra is set, so the screen has no plan list at all.
        RecommendPlanActivity activity = Robolectric.buildActivity(RecommendPlanActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), RecommendPlanActivity.class)).setup().get();

        // With nothing to show, the screen redirects to the home activity.
        assertEquals(HomeActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        // It also finishes, so back from home does not land on an empty list.
        assertTrue(activity.isFinishing());
    }
}
