/*
 * Loads a Lottie composition synchronously from assets on the calling thread when start() runs. A
 * LottieAnimationView plays the composition itself; any other ImageView gets a new LottieDrawable
 * set on it. In both cases one update relay and one start/end relay forward each event to every
 * registered Listener. The relays read the list at each event, so a listener added after start()
 * still hears the events that follow. Builder.start() builds the player and starts it in one call.
 */
package com.solvilix.tools.lottie;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.widget.ImageView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieResult;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays a Lottie animation from the app's assets in an image view: a LottieAnimationView plays it
 * itself, any other ImageView shows it as a LottieDrawable. Listeners hear the start, each frame
 * and the end; an animation that can't be loaded reports its end at once.
 */
public class BayLottie {

    public interface Listener {
        void onAnimationUpdate(ValueAnimator animation);

        void onAnimationStart();

        void onAnimationEnd();
    }

    private final ImageView view;
    private final String path;
    private final boolean loop;
    /**
     * Listeners are kept in the order they were added, and each event reaches all of them in that
     * order.
     */
    private final List<Listener> listeners = new ArrayList<>();

    private BayLottie(Builder builder) {
        this.view = builder.view;
        this.path = builder.path;
        this.loop = builder.loop;
    }

    public void addListener(Listener listener) {
        listeners.add(listener);
    }

    public void start() {
        // This blocks while the JSON is parsed. A missing or unparsable asset gives a result with
        // no value.
        LottieResult<LottieComposition> result = LottieCompositionFactory.fromAssetSync(view.getContext(), path);
        LottieComposition composition = result.getValue();
        if (composition == null) {
            // On load failure onAnimationEnd is sent with no onAnimationStart before it, so a
            // caller waiting for the end still moves on.
            for (Listener listener : listeners) {
                listener.onAnimationEnd();
            }
            return;
        }
        LottieDrawable drawable;
        if (view instanceof LottieAnimationView) {
            LottieAnimationView lottieView = (LottieAnimationView) view;
            lottieView.setComposition(composition);
            // ValueAnimator.INFINITE repeats without end, while 0 plays the animation once. With
            // looping on, onAnimationEnd arrives only if the animation is stopped.
            lottieView.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
            addListeners(lottieView);
            lottieView.playAnimation();
            return;
        }
        // Any other ImageView shows a fresh drawable on each start() call.
        drawable = new LottieDrawable();
        drawable.setComposition(composition);
        drawable.setRepeatCount(loop ? ValueAnimator.INFINITE : 0);
        // The drawable is put in the view before it plays so that its frames are drawn there.
        view.setImageDrawable(drawable);
        drawable.addAnimatorUpdateListener(animation -> {
            for (Listener listener : listeners) {
                listener.onAnimationUpdate(animation);
            }
        });
        drawable.addAnimatorListener(endListener());
        drawable.playAnimation();
    }

    /**
     * Each call adds another pair of relays to the view.
     */
    private void addListeners(LottieAnimationView lottieView) {
        lottieView.addAnimatorUpdateListener(animation -> {
            for (Listener listener : listeners) {
                listener.onAnimationUpdate(animation);
            }
        });
        lottieView.addAnimatorListener(endListener());
    }

    /**
     * Only the start and end callbacks are overridden; repeat and cancel events are not forwarded.
     */
    private Animator.AnimatorListener endListener() {
        return new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (Listener listener : listeners) {
                    listener.onAnimationStart();
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (Listener listener : listeners) {
                    listener.onAnimationEnd();
                }
            }
        };
    }

    public static class Builder {
        private final ImageView view;
        private String path;
        private boolean loop;

        public Builder(ImageView view) {
            this.view = view;
        }

        /** The animation's JSON file under the app's assets. */
        public Builder setAnimationPath(String path) {
            this.path = path;
            return this;
        }

        /**
         * The value is still read as an asset path, just as with setAnimationPath.
         */
        public Builder setUrl(String path) {
            return setAnimationPath(path);
        }

        /** The path names an asset (the only source this player reads). */
        public Builder asset() {
            return this;
        }

        public Builder setLoop(boolean loop) {
            this.loop = loop;
            return this;
        }

        public Builder loop(boolean loop) {
            return setLoop(loop);
        }

        public BayLottie build() {
            return new BayLottie(this);
        }

        /**
         * Returns the player after start() has already run, so listeners added to it only hear the
         * events that follow.
         */
        public BayLottie start() {
            BayLottie lottie = build();
            lottie.start();
            return lottie;
        }
    }
}
