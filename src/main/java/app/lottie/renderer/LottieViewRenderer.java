/*
 * Plays a composition directly in a LottieAnimationView. The constructor copies the options onto
 * the view and registers the base class's listeners, and onCompositionLoaded sets the composition
 * and then calls B.
 */
package app.lottie.renderer;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.solvilix.tools.lottie.BayLottie;

/**
 * BayLottie solution Renderer
 */

public class LottieViewRenderer extends BayLottieRenderer<LottieAnimationView> {

    public LottieViewRenderer(BayLottie.Options params) {
        // The cast throws ClassCastException when params.view is not a LottieAnimationView.
        super((LottieAnimationView) params.view, params);
        logDebug("create lottie renderer");

        view.setImageAssetsFolder(params.imageFolder);
        view.setSpeed(params.speed);
        // -1 is ValueAnimator.INFINITE, so a looping animation repeats without end.
        view.setRepeatCount(params.loop ? -1 : 0);
        view.setProgress(params.progress);
        view.m(new AnimationStateListener());
        view.n(new ProgressUpdateListener());

    }

    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        view.setComposition(composition);
        view.B();
    }

}
