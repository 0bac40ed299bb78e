/*
 * Creates a platform Magnifier.Builder for a view, used by the Android 29 class.
 */
package magnifier;

import android.view.View;
import android.widget.Magnifier;

public final class MagnifierBuilderFactory {

    public static Magnifier.Builder createBuilder(View view) {
        return new Magnifier.Builder(view);
    }

}
