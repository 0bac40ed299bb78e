/*
 * Render hook that first lets an optional TextStyle draw onto the text box. Then, while the
 * XrayController is in full mode, it sets the painter's alpha from the controller's font scale.
 */
package app.news.xray;

import androidx.annotation.NonNull;

import com.solvilix.lib.texas.text.TextStyle;
import com.solvilix.news.article.texas.xray.XrayController;

import texas.layout.TextBox;
import paint.StrokePainter;
import texas.render.RenderHook;

public class XrayRenderHook extends RenderHook {
    private final XrayController xrayHighlight;
    private final TextStyle delegateHook;

    public XrayRenderHook(XrayController xrayHighlight, TextStyle delegateHook) {
        this.xrayHighlight = xrayHighlight;
        this.delegateHook = delegateHook;
    }

    @Override
    public void draw(@NonNull StrokePainter painter, @NonNull TextBox box) {
        if (null != delegateHook){
            delegateHook.apply(painter, box);
        }
        if (xrayHighlight.isFullMode()){
            // The scale maps linearly onto 0–255 and is truncated, so a scale of 0.5 gives 127.
            int alpha = (int) (xrayHighlight.getFontScale() * 255);
            painter.setAlpha(alpha);
            xrayHighlight.getFeature();
            throw null;
        }
    }
}
