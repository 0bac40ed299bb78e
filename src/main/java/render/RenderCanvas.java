/*
 * Wraps one Android Canvas so that text-run, path and rectangle drawing go through a single object
 * whose target canvas can be swapped between passes.
 */
package render;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;

/**
 * The canvas the Texas boxes and renderers draw on.
 */
public class RenderCanvas {
    private Canvas canvas;

    public RenderCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    /**
     * Lets one RenderCanvas be reused across frames; each draw call goes to whichever canvas was
     * set last, and a null canvas makes the next draw throw.
     */
    public void setCanvas(Canvas canvas) {
        this.canvas = canvas;
    }

    public Canvas getCanvas() {
        return canvas;
    }

    public void drawText(char[] text, int index, int count, int contextIndex, int contextCount,
                         float x, float y, boolean isRtl, Paint paint) {
        canvas.drawTextRun(text, index, count, contextIndex, contextCount, x, y, isRtl, paint);
    }

    public void drawPath(Path path, Paint paint) {
        canvas.drawPath(path, paint);
    }

    public void drawRect(float left, float top, float right, float bottom, Paint paint) {
        canvas.drawRect(left, top, right, bottom, paint);
    }
}
