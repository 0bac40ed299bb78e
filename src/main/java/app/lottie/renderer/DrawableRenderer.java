/*
 * Plays a composition on any View through its own LottieDrawable, which becomes the image of an
 * ImageView or the background of any other view. The constructor copies the options onto the
 * drawable and registers the base class's progress and state listeners. onCompositionLoaded hands
 * the drawable the composition and then calls r0.
 */
package app.lottie.renderer;

import android.view.View;
import android.widget.ImageView;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.solvilix.tools.lottie.BayLottie;

/**
 * Lottie solution Renderer
 */

public class DrawableRenderer extends BayLottieRenderer<View> {

    private LottieDrawable drawable = new LottieDrawable();

    public DrawableRenderer(BayLottie.Options params) {
        super(params.view, params);
        logDebug("create default renderer");

        drawable.D0(params.imageFolder);
        drawable.U0(params.speed);
        drawable.R0(params.loop ? -1 : 0);
        drawable.P0(params.progress);

        if (view instanceof ImageView) {
            ((ImageView) view).setImageDrawable(drawable);
        } else {
            view.setBackground(drawable);
        }

        drawable.q(new ProgressUpdateListener());
        drawable.p(new AnimationStateListener());

    }

    @Override
    public void onCompositionLoaded(LottieComposition composition) {
        drawable.y0(composition);
        drawable.r0();
    }

}
