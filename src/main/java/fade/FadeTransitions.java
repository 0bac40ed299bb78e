package fade;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;

/**
 * Transitions for drawables shown by Glide.
 */
public final class FadeTransitions {

    private FadeTransitions() {
    }

    /** Fades the new drawable in over the placeholder. */
    public static DrawableTransitionOptions crossFade() {
        return DrawableTransitionOptions.withCrossFade();
    }
}
