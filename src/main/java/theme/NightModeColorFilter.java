package theme;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;

/**
 * Dims a picture for night mode: every colour channel at 60%, alpha kept.
 */
public class NightModeColorFilter extends ColorMatrixColorFilter {

    private static final float DIM = 0.6f;

    public NightModeColorFilter() {
        super(new ColorMatrix(new float[]{
                DIM, 0, 0, 0, 0,
                0, DIM, 0, 0, 0,
                0, 0, DIM, 0, 0,
                0, 0, 0, 1, 0,
        }));
    }
}
