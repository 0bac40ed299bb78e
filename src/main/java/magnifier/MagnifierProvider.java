/*
 * Picks the magnifier implementation by the running SDK level: 29 and above get the
 * builder-configured one, 28 the default one, and older levels one that does nothing.
 */
package magnifier;

import android.os.Build;
import android.view.View;

public class MagnifierProvider {

    public static MagnifierCompat create(View view) {
        if (Build.VERSION.SDK_INT >= 29) {
            return new MagnifierApi29(view);
        }
        if (Build.VERSION.SDK_INT == 28) {
            return new MagnifierApi28(view);
        }
        return new NoOpMagnifier(view);
    }

}
