package styles;

import androidx.annotation.NonNull;

import com.solvilix.lib.texas.renderer.RendererContext;

import common.Bounds;
import paint.StrokePainter;
import render.RenderCanvas;

/**
 * Drawn behind (before) or over (after) a box: a mark, a background band or an underline.
 * content is the box itself, bounds the box with the line's spacing around it; the context tells
 * which line and which box of it is drawn.
 */
public abstract class Decoration {
    public abstract void draw(@NonNull RenderCanvas canvas, @NonNull StrokePainter painter, @NonNull Bounds content,
                              @NonNull Bounds bounds, @NonNull RendererContext context);
}
