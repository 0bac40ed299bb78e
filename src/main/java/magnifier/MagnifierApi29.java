/*
 * Android 29 and later magnifier: builds a platform Magnifier as a square sized from a dimension
 * resource, then forwards show and dismiss to it.
 */
package magnifier;

import android.view.View;
import android.widget.Magnifier;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(29)
public class MagnifierApi29 implements MagnifierCompat {

    private final Magnifier magnifier;

    public MagnifierApi29(@NonNull View view) {
        int size = (int) view.getResources().getDimension(com.solvilix.ui.texas.R.dimen.com_solvilix_lib_texas_default_magnifier_size);
        // The source-to-magnifier offset lifts the lens above the touch point by 66% of its size,
        // e.g. 29 px up for a 45 px size, since 29.7 is truncated.
        this.magnifier = MagnifierBuilderFactory.createBuilder(view)
                .setSize(size, size)
                .setDefaultSourceToMagnifierOffset(0, -(int) (size * 0.66F))
                .setCornerRadius(size)
                .build();
    }

    @Override
    public void show(float x, float y) {
        magnifier.show(x, y);
    }

    @Override
    public void dismiss() {
        magnifier.dismiss();
    }

}
