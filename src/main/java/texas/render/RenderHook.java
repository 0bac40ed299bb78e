package texas.render;

import androidx.annotation.NonNull;

import com.solvilix.lib.texas.text.TextStyle;

import paint.StrokePainter;
import texas.layout.TextBox;

/**
 * A text style that wraps another one (see XrayRenderHook): draw changes the paint of the box.
 */
public abstract class RenderHook extends TextStyle {
    public abstract void draw(@NonNull StrokePainter painter, @NonNull TextBox box);

    @Override
    public void apply(@NonNull StrokePainter painter, @NonNull TextBox textBox) {
        draw(painter, textBox);
    }
}
