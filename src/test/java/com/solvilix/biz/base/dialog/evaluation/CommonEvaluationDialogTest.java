/*
 * Builds CommonEvaluationDialog under a Material Components theme with a question and five labels,
 * then drives it through views looked up in the latest shown dialog. The first test sets three
 * stars and a comment, then clicks commit. It expects the dialog closed and score 2 plus the
 * comment passed to the action registered through configureListener. The second test taps near the
 * right edge of the rating bar and expects five stars and a visible commit button.
 */
package com.solvilix.biz.base.dialog.evaluation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ContextThemeWrapper;
import android.widget.EditText;
import android.widget.TextView;

import com.solvilix.biz.base.cview.PrettyRatingBar;

import java.util.Arrays;

import kotlin.Unit;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import res.ResourceIds;

/** Rating a course: the chosen stars and the typed comment reach the listener on commit. */
@RunWith(RobolectricTestRunner.class)
public class CommonEvaluationDialogTest {

    @Test
    public void commitSendsTheZeroBasedScoreAndTheComment() {
        // Material Components views need a Material theme to inflate, so the application is
        // wrapped in one.
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light);
        CommonEvaluationDialog evaluationDialog = new CommonEvaluationDialog(context);
        evaluationDialog.bindEvaluation(new CommonEvaluation("这节课的内容对你有帮助吗？",
                Arrays.asList("1", "2", "3", "4", "5")));
        // A two-slot array lets the lambda store its results, since Java lambdas may capture only
        // effectively final locals.
        final Object[] result = new Object[2];
        evaluationDialog.configureListener(builder -> {
            builder.action((score, comment) -> {
                result[0] = score;
                result[1] = comment;
                // Unit.INSTANCE is returned because the listener types are Kotlin functions
                // returning Unit.
                return Unit.INSTANCE;
            });
            return Unit.INSTANCE;
        });

        evaluationDialog.show();
        assertTrue(evaluationDialog.isShowing());
        // Views are looked up in the dialog that Robolectric recorded when it was shown.
        Dialog shown = ShadowDialog.getLatestDialog();
        ((PrettyRatingBar) shown.findViewById(ResourceIds.common_evaluation_rating_bar)).setRating(3f);
        ((EditText) shown.findViewById(ResourceIds.evaluation_user_input)).setText("讲得有点快");
        ((TextView) shown.findViewById(ResourceIds.evaluation_dialog_btn_commit)).performClick();
        // Idling runs posted work, such as the dismiss, before the checks.
        ShadowLooper.idleMainLooper();

        assertFalse(evaluationDialog.isShowing());
        // The score is zero-based: a rating of 3 stars arrives as 3 − 1 = 2.
        assertEquals(2, result[0]);
        assertEquals("讲得有点快", result[1]);
    }

    @Test
    public void pickingAStarShowsTheCommitButton() {
        ContextThemeWrapper context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
                com.google.android.material.R.style.Theme_MaterialComponents_Light);
        CommonEvaluationDialog evaluationDialog = new CommonEvaluationDialog(context);
        evaluationDialog.bindEvaluation(new CommonEvaluation("这节课的内容对你有帮助吗？",
                Arrays.asList("1", "2", "3", "4", "5")));
        evaluationDialog.show();
        // Idling before reading the width gives the bar its layout, so getWidth reflects its real
        // size.
        ShadowLooper.idleMainLooper();
        Dialog shown = ShadowDialog.getLatestDialog();
        PrettyRatingBar ratingBar = shown.findViewById(ResourceIds.common_evaluation_rating_bar);
        long now = SystemClock.uptimeMillis();
        // One pixel short of the right edge lands on the last star, so the expected rating is 5.
        float x = ratingBar.getWidth() - 1f;
        // A down and an up at the same point and time act as a tap.
        ratingBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, x, 1f, 0));
        ratingBar.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_UP, x, 1f, 0));

        assertEquals(5f, ratingBar.getRating(), 0f);
        assertEquals(View.VISIBLE, shown.findViewById(ResourceIds.evaluation_dialog_btn_commit).getVisibility());
    }
}
