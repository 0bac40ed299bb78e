/*
 * Loads a Lottie animation from the URL given at construction and passes the parsed composition to
 * a CompositionCallback.
 */
package news.animation;

import android.content.Context;

import com.airbnb.lottie.LottieListener;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import callback.CompositionCallback;

public class AnimationLoader {
    private String url;

    public AnimationLoader(String url) {
        this.url = url;
    }

    public void load(final Context context, final CompositionCallback callback){
        // addListener handles successful loads only, and with a null callback the loaded
        // composition is dropped.
        LottieCompositionFactory.fromUrl(context, url).addListener(new LottieListener<LottieComposition>() {
            @Override
            public void onResult(LottieComposition composition) {
                if(callback!=null){
                    callback.onLoaded(composition);
                }
            }
        });
    }
}
