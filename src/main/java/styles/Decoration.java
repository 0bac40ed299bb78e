package styles;

import androidx.annotation.NonNull;

import paint.StrokePainter;
import texas.layout.TextBox;

/**
 * Drawn before or after a text box with the paint of that box.
 */
public abstract class Decoration {
    public abstract void draw(@NonNull StrokePainter painter, @NonNull TextBox box);
}
