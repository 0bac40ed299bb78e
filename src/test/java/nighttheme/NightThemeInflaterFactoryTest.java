/*
 * Checks NightThemeInflaterFactory as a layout inflater factory. For "ImageView" it returns a
 * NightThemeImageView carrying a NightColorFilter, and for "TextView" the two-argument
 * onCreateView returns null. The dimming is then shown by drawing a white drawable into a bitmap
 * and reading one pixel.
 */
package nighttheme;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.solvilix.nightmode.cview.NightThemeImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** In the night theme, images of inflated layouts are dimmed unless a layout opts out. */
@RunWith(RobolectricTestRunner.class)
public class NightThemeInflaterFactoryTest {

    @Test
    public void imageViewsAreInflatedDimmed() {
        Context context = RuntimeEnvironment.getApplication();
        NightThemeInflaterFactory factory = new NightThemeInflaterFactory();
        AttributeSet attrs = Robolectric.buildAttributeSet().build();

        View image = factory.onCreateView(new FrameLayout(context), "ImageView", context, attrs);
        assertTrue(image instanceof NightThemeImageView);
        assertTrue(((ImageView) image).getColorFilter() instanceof NightColorFilter);
        // Returning null is how a LayoutInflater factory declines a tag, which leaves the inflater
        // to build the view in its usual way.
        assertNull(factory.onCreateView("TextView", context, attrs));

        // A white picture drawn through the filter comes out darker.
        ImageView view = (ImageView) image;
        view.setImageDrawable(new ColorDrawable(Color.WHITE));
        // Without a layout the view has zero size and draw would paint nothing into the bitmap.
        view.layout(0, 0, 10, 10);
        Bitmap bitmap = Bitmap.createBitmap(10, 10, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        int pixel = bitmap.getPixel(5, 5);
        // Red below 255 shows the white was darkened, and alpha staying at 255 shows the filter
        // dims the colour without making the pixel see-through.
        assertTrue(Color.red(pixel) < 255);
        assertFalse(Color.alpha(pixel) < 255);
    }
}
