/*
 * Android 28 magnifier: forwards show and dismiss straight to a platform Magnifier built with
 * default settings for the given view.
 */
package magnifier;

import android.view.View;
import android.widget.Magnifier;

import androidx.annotation.NonNull;
import androidx.annotation.RequiresApi;

@RequiresApi(28)
public class MagnifierApi28 implements MagnifierCompat {

    private final Magnifier magnifier;

    public MagnifierApi28(@NonNull View view) {
        this.magnifier = MagnifierFactory.create(view);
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
