/*
 * Draws three circles in a row on a host View's canvas, each scaled by its own entry in
 * pulseScales. createAnimators starts three endlessly repeating animators, staggered 120 ms apart,
 * which write those scales and ask the host to redraw. setView must be called before draw or any
 * size query, because hostView is used without a null check. applyStatus starts, ends or cancels
 * the animators only after startAnimations has created them; before that it does nothing.
 */
package com.solvilix.news.article.book.cview;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class BallPulseView {

    private float[] pulseScales = {1, 1, 1};
    private List<Animator> animators;
    private View hostView;

    public void setView(View view) {
        hostView = view;
    }

    public int getViewWidth() {
        return hostView.getWidth();
    }

    public int getViewHeight() {
        return hostView.getHeight();
    }

    public void invalidateView() {
        hostView.postInvalidate();
    }

    public void startAnimations() {
        animators = createAnimators();
    }

    public void draw(Canvas canvas, Paint paint) {
        final float spacing = 4;
        final int count = pulseScales.length;
        // Three diameters plus two gaps must fit the smaller side, so the radius is a sixth of
        // what remains: for a 35 px square, (35 - 8) / 6 = 4.5.
        final float radius = (Math.min(getViewWidth(), getViewHeight()) - spacing * (count - 1)) / 6;
        // The first ball's centre sits one diameter plus one gap left of the middle, so the middle
        // ball is centred; width 35 gives 17 - 13 = 4 (the halving is integer division).
        final float x = getViewWidth() / 2 - (radius * 2 + spacing);
        final float y = getViewHeight() / 2;

        for (int i = 0; i < count; i++) {
            // save and restore keep each ball's translate and scale from adding onto the next one.
            canvas.save();
            float translateX = x + radius * 2 * i + spacing * i;
            canvas.translate(translateX, y);

            float scale = pulseScales[i];
            canvas.scale(scale, scale);

            canvas.drawCircle(0, 0, radius, paint);
            canvas.restore();
        }
    }

    public List<Animator> createAnimators() {

        List<Animator> animators = new ArrayList<>();
        int[] delays = new int[]{0, 120, 240};

        for (int i = 0; i < 3; i++) {
            // A final copy of i lets each listener write only its own ball's scale.
            final int index = i;
            // Each ball shrinks to 30% and grows back over 750 ms, and a repeat count of -1 makes
            // it loop forever.
            ValueAnimator scaleAnim = ValueAnimator.ofFloat(1, 0.3f, 1);
            scaleAnim.setDuration(750);
            scaleAnim.setRepeatCount(-1);
            scaleAnim.setStartDelay(delays[i]);
            scaleAnim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    pulseScales[index] = (float) valueAnimator.getAnimatedValue();
                    invalidateView();
                }
            });
            // Each animator is started as it is created, so startAnimations both builds and runs
            // them.
            scaleAnim.start();
            animators.add(scaleAnim);
        }
        return animators;
    }

    public void applyStatus(AnimStatus status) {
        // Calls made before startAnimations are ignored.
        if (animators == null) return;

        for (int i = 0, size = animators.size(); i < size; i++) {
            Animator animator = animators.get(i);
            boolean isRunning = animator.isRunning();

            switch (status) {
                case START: {
                    if (!isRunning) animator.start();
                    break;
                }
                case END: {
                    if (isRunning) animator.end();
                    break;
                }
                case CANCEL: {
                    if (isRunning) animator.cancel();
                    break;
                }
            }
        }
    }

    public enum AnimStatus {
        START, END, CANCEL
    }
}
