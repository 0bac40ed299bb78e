/*
 * Creates a platform Magnifier with default settings, used by the Android 28 class.
 */
package magnifier;

import android.view.View;
import android.widget.Magnifier;

public final class MagnifierFactory {

    public static Magnifier create(View view) {
        return new Magnifier(view);
    }

}
