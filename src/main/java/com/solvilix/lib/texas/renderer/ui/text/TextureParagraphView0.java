/*
 * Draws a paragraph from a cached canvas that is filled off the UI thread. scheduleRender sets up
 * the cache with the view's token on first use. It then builds a render task for the layout's
 * start up to end and submits it to the shared WorkerScheduler, or runs it at once in edit mode.
 * obtainCanvas and releaseCanvas lock and unlock that cache, requestRedraw invalidates the view,
 * and onDraw copies the cache onto the screen canvas.
 */
package com.solvilix.lib.texas.renderer.ui.text;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.RestrictTo;

import com.solvilix.lib.texas.renderer.core.WorkerScheduler;

import canvas.CanvasCache;

import texas.layout.TextParagraph;

import task.PopupStack;

@SuppressLint("ViewConstructor")
@RestrictTo(RestrictTo.Scope.LIBRARY)
public class TextureParagraphView0 extends AbsTextureParagraphView {

  private final CanvasCache canvasCache = new CanvasCache();

  public TextureParagraphView0(Context context) {
    this(context, DEFAULT_OPTIONS);
  }

  public TextureParagraphView0(Context context, Options options) {
    super(context, options);
  }

  @Override
  public @Nullable Canvas obtainCanvas(int minCandidateWidth, int minLines) {
    // A zero or negative width or line count returns null and takes no lock.
    if (minCandidateWidth > 0 && minLines > 0) {
      return canvasCache.lockCanvas(minCandidateWidth, minLines);
    }
    return null;
  }

  @Override
  public void releaseCanvas(Canvas canvas) {
    // A null canvas is ignored, so unlock runs only for a canvas that was handed out.
    if (canvas == null) {
      return;
    }
    canvasCache.unlockCanvas();
  }

  @Override
  protected void releaseResources() {
    canvasCache.release();
  }

  @Override
  protected void scheduleRender() {
    if (paragraph == null) {
      return;
    }

    // Done once, on the first render, so the cache is bound to this view's token.
    if (!canvasCache.isInitialized()) {
      canvasCache.init(getToken());
    }

    TextParagraph p0 = paragraph.getLayout();

    // The task covers the layout from its start offset up to the inherited end value.
    PopupStack.NewsArticleView task = PopupStack.NewsArticleView.obtain(
        paragraph,
        renderer,
        this,
        p0.getStart(),
        end);

    // Edit mode renders synchronously, otherwise the task is queued.
    if (!isInEditMode()) {
      WorkerScheduler.getInstance().submit(getToken(), task);
    } else {
      WorkerScheduler.getInstance().runNow(getToken(), task);
    }
  }

  @Override
  protected void requestRedraw() {
    invalidate();
  }

  @Override
  protected void onDraw(@NonNull Canvas canvas) {
    canvasCache.draw(canvas);
  }
}
