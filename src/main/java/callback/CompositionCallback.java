package callback;

import com.airbnb.lottie.LottieComposition;

/**
 * Receives a Lottie composition once it has loaded.
 */
public interface CompositionCallback {

    void onLoaded(LottieComposition composition);
}
