/*
 * Sizes a view's width so an image fits inside a box that is 80% of the screen width wide and
 * maxHeight minus 40 tall.
 */
package app.init;

import android.view.View;

import tinting.DensityUtil;

public class ImageSizeUtil {

   public static void adjustViewWidth(View view, int picW, int picH, final int maxHeight) {
      final double maxWidth = DensityUtil.getScreenWidth(view.getContext()) * 0.8;
      double imageMatrix = (picW * 1.0) / picH;
      double viewMatrix = 1.0 * maxWidth / (maxHeight - 40);
      // Example: a box of 800 by 1000 (maxHeight 1040) and a 1:2 image give a width of 500.
      if (viewMatrix > imageMatrix) {
         view.getLayoutParams().width = (int) ((maxHeight - 40) * imageMatrix);
      } else {
         view.getLayoutParams().width = (int) maxWidth;
      }
   }
}
