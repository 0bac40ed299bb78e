/*
 * Contract for a window that can be dismissed, expanded or collapsed, can report its current
 * attribute and accepts a background drawable.
 */
package app.dialog;

import android.graphics.drawable.Drawable;

import com.solvilix.biz.ws.window.WindowAttribute;

public interface WindowHost {
    void setWindowAttribute(WindowAttribute attribute);

    WindowAttribute getWindowAttribute();

    void setBackgroundDrawable(Drawable drawable);
}
