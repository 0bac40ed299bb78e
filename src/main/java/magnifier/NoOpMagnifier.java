/*
 * Magnifier for SDK levels below 28 that ignores the view and does nothing on show or dismiss.
 */
package magnifier;

import android.view.View;

public class NoOpMagnifier implements MagnifierCompat {

    public NoOpMagnifier(View v){

    }

    @Override
    public void show(float x, float y) {

    }

    @Override
    public void dismiss() {

    }
}
