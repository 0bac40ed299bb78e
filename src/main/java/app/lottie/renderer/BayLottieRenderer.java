/*
 * Base for Lottie renderers that bind a View and its options, load a composition and report
 * animation events. The constructor builds an AnimationLoader from the options' source.
 * loadComposition hands the view's context to that loader and passes the loaded composition to the
 * subclass's onCompositionLoaded. Subclasses register the two inner listener classes on their
 * animation target; these update status and forward each event to the listener given to
 * setAnimationListener.
 */
package app.lottie.renderer;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.view.View;

import com.airbnb.lottie.LottieComposition;
import com.solvilix.tools.lottie.BayLottie;

import callback.CompositionCallback;
import logging.Logger;
import news.animation.AnimationLoader;

public abstract class BayLottieRenderer<V extends View> {

    protected V view;

    /**
     * Optional. Every callback checks it for null when the event fires, so it can be set or
     * cleared before or after loading.
     */
    private BayLottie.AnimationListener listener;

    protected BayLottie.Options params;

    /**
     * STOP until a start event sets PLAYING; an end or cancel event sets it back to STOP.
     */
    private BayLottie.Status status = BayLottie.Status.STOP;

    /**
     * Assigned only in the constructor, from params.source.
     */
    private AnimationLoader loader;

    public BayLottieRenderer(V view, BayLottie.Options params) {
        this.view = view;
        this.params = params;
        loader = new AnimationLoader(params.source);
    }

    public static void logDebug(String msg) {
        Logger.d("BayLottie", msg);
    }

    public void setAnimationListener(BayLottie.AnimationListener listener) {
        this.listener = listener;
    }

    protected class AnimationStateListener extends AnimatorListenerAdapter {

        @Override
        public void onAnimationCancel(Animator animation) {
            logDebug("on animation cancel");
            // A cancel goes through the end path, so it also resets status and notifies
            // onAnimationEnd.
            onAnimationEnd(animation);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            logDebug("on animation end");
            status = BayLottie.Status.STOP;
            if (listener != null) {
                listener.onAnimationEnd();
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            logDebug("on animation start");
            status = BayLottie.Status.PLAYING;
            if (listener != null) {
                listener.onAnimationStart();
            }
        }
    }

    protected class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {

            if (listener != null) {
                listener.onAnimationUpdate(animation);
            }

        }
    }

    public final void loadComposition() {
        loader.load(view.getContext(), new CompositionCallback() {
            @Override
            public void onLoaded(LottieComposition composition) {
                onCompositionLoaded(composition);
            }
        });
    }

    public abstract void onCompositionLoaded(LottieComposition composition);


}
