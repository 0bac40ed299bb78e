/*
 * Holds on to a SurfaceTexture handed in through setTexture and puts it back on the view whenever
 * the view is attached to a window again. The texture is freed only when releaseTexture is called.
 */
package com.solvilix.tools.media.widget.video;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.TextureView;

import com.solvilix.lib.anr.mt.MethodTrace;

class TextureView0 extends TextureView {
    private SurfaceTexture texture;

    public TextureView0(Context context) {
        super(context);
        MethodTrace.enter(60433);
        MethodTrace.exit(60433);
    }

    public void setTexture(SurfaceTexture texture) {
        MethodTrace.enter(60435);
        this.texture = texture;
        MethodTrace.exit(60435);
    }

    public void releaseTexture() {
        MethodTrace.enter(60436);
        if (texture != null) {
            // Clearing the field after release makes a second call do nothing, and stops
            // onAttachedToWindow from putting a released texture back on the view.
            texture.release();
            texture = null;
        }
        MethodTrace.exit(60436);
    }

    @Override
    protected void onAttachedToWindow() {
        MethodTrace.enter(60434);
        super.onAttachedToWindow();
        // Re-attach the retained texture if the view lost it while detached
        if (texture != null && getSurfaceTexture() != texture) {
            setSurfaceTexture(texture);
        }
        MethodTrace.exit(60434);
    }
}
