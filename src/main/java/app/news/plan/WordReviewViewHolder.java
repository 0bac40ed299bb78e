/*
 * Word-review row that shows one vocabulary word and its first definition at a time and rotates
 * through the list. Unless rotation is paused, bind registers an attach listener that posts
 * cycleRunnable 3 seconds after the container joins the window. Each run slides the container out.
 * The slide-out's end callback advances wordIndex, shows the next word, slides it back in and
 * posts the next run. The paused flag, wordIndex and offsetHeight are shared between bind, the
 * runnable and the animator callbacks.
 */
package app.news.plan;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.graphics.Paint;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.solvilix.api.vocabularybook.model.Vocabulary;
import com.solvilix.biz.common.utils.FontUtils;
import com.solvilix.news.R;

import java.util.Locale;

import news.bean.VocabularyList2;

import recycler.BaseViewHolder;

class WordReviewViewHolder extends BaseViewHolder<VocabularyList2, PlanAdapter.PlanListener> {
    private final TextView tvWord;
    private final TextView tvDefn;
    private final TextView tvExpected;
    private final TextView tvReview;
    private final TextView tvTaskTip;
    private final View container;
    private VocabularyList2 currentItem;
    /**
     * Set in bind when hasMore is true or there is at most one word. The attach listener and the
     * slide-out end callback read it before posting another run.
     */
    private boolean paused;
    private View.OnAttachStateChangeListener attachListener;

    private int wordIndex = 0;
    /**
     * Both animators are built lazily on first use and then reused, so they keep the offsetHeight
     * that was current when they were created.
     */
    private Animator slideInAnimator;
    private Animator slideOutAnimator;

    /**
     * Zero means the container has not been measured yet; the first run records its height as the
     * slide distance.
     */
    private float offsetHeight = 0f;

    private Runnable cycleRunnable = new Runnable() {
        @Override
        public void run() {
            if (offsetHeight == 0f) {
                // Read on the first run, not in bind, where the container may not have been laid
                // out yet.
                offsetHeight = container.getHeight();
            }
            slideOut();
        }
    };

    public WordReviewViewHolder(View itemView) {
        super(itemView);
        tvWord = (TextView) findView(R.id.tv_word);
        tvDefn = (TextView) findView(R.id.tv_defn);
        tvExpected = (TextView) findView(R.id.tv_expected);
        tvReview = (TextView) findView(R.id.tv_review);
        tvTaskTip = (TextView) findView(R.id.tv_task_tip);
        tvTaskTip.setVisibility(View.GONE);
        container = findView(R.id.container_word_info);
        tvWord.setTypeface(FontUtils.getTypeface(getContext(), "Roboto-Bold.otf"));
    }

    @Override
    public void bind(VocabularyList2 item) {
        if (item == null) return;
        // With no words, the row shows only the tip text from item.keyword and drops any pending
        // run. currentItem is left unchanged.
        if (item.words == null || item.words.isEmpty()) {
            tvWord.setVisibility(View.GONE);
            tvDefn.setVisibility(View.GONE);
            tvExpected.setVisibility(View.GONE);
            tvReview.setVisibility(View.GONE);
            tvTaskTip.setVisibility(View.VISIBLE);
            tvTaskTip.setText(item.keyword);
            container.removeCallbacks(cycleRunnable);
            return;
        }
        this.tvWord.setVisibility(View.VISIBLE);
        this.tvDefn.setVisibility(View.VISIBLE);
        this.tvExpected.setVisibility(View.VISIBLE);
        this.tvReview.setVisibility(View.VISIBLE);
        this.tvTaskTip.setVisibility(View.GONE);

        currentItem = item;
        wordIndex = 0;
        // setFlags replaces the whole flag set with either strike-through or nothing, which also
        // clears anti-aliasing, so anti-aliasing is turned back on right after.
        tvWord.getPaint().setFlags(item.hasMore ? Paint.STRIKE_THRU_TEXT_FLAG : 0);
        tvWord.getPaint().setAntiAlias(true);
        tvWord.setAlpha(item.hasMore ? 0.5f : 1f);

        tvDefn.getPaint().setFlags(item.hasMore ? Paint.STRIKE_THRU_TEXT_FLAG : 0);
        tvDefn.getPaint().setAntiAlias(true);
        tvDefn.setAlpha(item.hasMore ? 0.5f : 1f);

        showWord(wordIndex);

        // With hasMore set, the text counts the words, so 5 words give " 5 个生词已复习". Otherwise it
        // shows offset / 60 rounded up, so an offset of 130 gives ceil(2.17) = 3 and "预计 3 min".
        int count = item.hasMore ? item.words.size() : (int) Math.ceil(item.offset / 60f);
        String template = item.hasMore ? " %d 个生词已复习" : "预计 %d min";
        String expected = String.format(Locale.CHINA, template, count);
        tvExpected.setText(expected);
        tvReview.setVisibility(item.hasMore ? View.GONE : View.VISIBLE);
        itemView.setOnClickListener(v -> onItemClick(item, v));

        // When paused, any pending run is removed. A listener added by an earlier bind may stay
        // registered, but its attach callback returns early because it reads this field.
        paused = item.hasMore || currentItem.words.size() <= 1;
        if (paused) {
            container.removeCallbacks(cycleRunnable);
        } else {
            // The previous listener is removed first, so repeated binds do not stack listeners
            // that would each post the runnable.
            container.removeOnAttachStateChangeListener(attachListener);
            attachListener = new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    if (paused) {
                        return;
                    }
                    container.postDelayed(cycleRunnable, 3000);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    // cancel() on an Animator still runs onAnimationEnd, which may post
                    // cycleRunnable again, so removeCallbacks must come after it to drop that
                    // post.
                    if (slideOutAnimator != null) {
                        slideOutAnimator.cancel();
                    }
                    container.removeCallbacks(cycleRunnable);
                }
            };
            container.addOnAttachStateChangeListener(attachListener);
        }
    }


    @SensorsDataInstrumented
    private void onItemClick(VocabularyList2 item, View view) {
        if (item.words != null && !item.words.isEmpty()) {
            PlanAdapter.PlanListener listener = getListener();
            if (listener != null) {
                listener.onWordReviewClick();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Works from the wordIndex field, not its argument. A negative argument or an index past the
     * end resets the field to 0, so with 3 words, index 3 shows the first word again.
     */
    private void showWord(int index) {
        if (currentItem == null || currentItem.words == null || currentItem.words.isEmpty()) {
            return;
        }
        if (index < 0) {
            wordIndex = 0;
        }
        if (wordIndex >= currentItem.words.size()) {
            wordIndex = 0;
        }
        Vocabulary word = currentItem.words.get(wordIndex).vocabulary;
        tvWord.setText(word.word);

        StringBuilder builder = new StringBuilder();
        // A word with no senses gets an empty definition. Otherwise the first sense is shown as
        // its part of speech, a space, then its Chinese definition.
        if (null == word.senses || word.senses.isEmpty()){
            builder.append("");
        } else {
            Vocabulary.Definition definition = word.senses.get(0);
            builder.append(definition.pos).append(" ").append(definition.definitionCn);
        }
        tvDefn.setText(builder.toString());
    }

    private void slideIn() {
        if (slideInAnimator == null) {
            slideInAnimator = ObjectAnimator.ofFloat(container, "translationY", offsetHeight, 0);
            slideInAnimator.setDuration(200);
            slideInAnimator.setInterpolator(new DecelerateInterpolator());
        }
        slideInAnimator.start();
    }

    private void slideOut() {
        if (slideOutAnimator == null) {
            // Moves the container up by one measured height over 200 ms; its end callback brings
            // in the next word from below.
            slideOutAnimator = ObjectAnimator.ofFloat(container, "translationY", 0, -offsetHeight);
            slideOutAnimator.setDuration(200);
            slideOutAnimator.setInterpolator(new AccelerateInterpolator());
            slideOutAnimator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    wordIndex++;
                    showWord(wordIndex);
                    slideIn();
                    // Unless paused, the next run is posted 3 seconds after the slide-in starts.
                    if (paused) {
                        return;
                    }
                    container.postDelayed(cycleRunnable, 3000);
                }
            });
        }
        slideOutAnimator.start();
    }
}
