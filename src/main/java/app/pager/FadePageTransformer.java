package app.pager;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Left pages slide normally; the right-hand page fades and slides at half speed.
 */
public class FadePageTransformer implements ViewPager.PageTransformer {
    private static float minAlpha = 0.7f;

    @Override
    public void transformPage(View view, float position) {
        int pageWidth = view.getWidth();

        if (position < -1) { // [-Infinity,-1)
            // This page is way off-screen to the left.
            view.setAlpha(0);
            view.setTranslationX(0);

        } else if (position <= 0) { // [-1,0]
            // Use the default slide transition when moving to the left page
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setScaleX(1);
            view.setScaleY(1);

        } else if (position <= 1) { // (0,1]
            // Alpha falls linearly from 1 to minAlpha: position 0.5 gives 0.7 + 0.3 * 0.5 = 0.85.
            view.setAlpha(minAlpha + (1 - minAlpha) * (1 - Math.abs(position)));
            // Shifts back by half the travelled distance: width 1000 at position 0.5 gives -250.
            view.setTranslationX(pageWidth * -position * 0.5f);

        } else { // (1,+Infinity]
            // This page is way off-screen to the right.
            view.setAlpha(0);
            view.setScaleX(1);
            view.setScaleY(1);

        }
    }
}
