/*
 * Paragraph view without a cache, which renders directly inside onDraw. scheduleRender only
 * invalidates. onDraw stores the canvas it receives in lastCanvas and runs the render task
 * synchronously, so obtainCanvas hands out that same canvas whatever size is asked for, and
 * releaseCanvas clears it. requestRedraw and releaseResources do nothing, since there is no
 * separate buffer to show or free.
 */
package com.solvilix.lib.texas.renderer.ui.text;

import android.content.Context;
import android.graphics.Canvas;

import androidx.annotation.NonNull;
import androidx.annotation.RestrictTo;

import com.solvilix.lib.texas.renderer.core.WorkerScheduler;

import texas.layout.TextParagraph;

import task.PopupStack;

@RestrictTo(RestrictTo.Scope.LIBRARY)
public class TextureParagraphView0Compat extends AbsTextureParagraphView {

  private Canvas lastCanvas;

  public TextureParagraphView0Compat(Context context) {
    this(context, DEFAULT_OPTIONS);
  }

  public TextureParagraphView0Compat(Context context, Options options) {
    super(context, options);
  }

  @Override
  public Canvas obtainCanvas(int minCandidateWidth, int minLines) {
    // Ignores the requested size; this is null outside onDraw once releaseCanvas has run.
    return lastCanvas;
  }

  @Override
  public void releaseCanvas(Canvas canvas) {
    lastCanvas = null;
  }

  @Override
  protected void releaseResources() {

  }

  @Override
  protected void scheduleRender() {
    invalidate();
  }

  @Override
  protected void requestRedraw() {
  }

  @Override
  protected void onDraw(@NonNull Canvas canvas) {
    if (paragraph == null) {
      return;
    }
    // Renders synchronously into the canvas handed to onDraw.
    lastCanvas = canvas;
    TextParagraph p0 = paragraph.getLayout();
    PopupStack.NewsArticleView task = PopupStack.NewsArticleView.obtain(
        paragraph,
        renderer,
        this,
        p0.getStart(),
        end);
    // Runs at once rather than being submitted, because the canvas given to onDraw is valid only
    // during this call.
    WorkerScheduler.getInstance().runNow(getToken(), task);
  }
}
