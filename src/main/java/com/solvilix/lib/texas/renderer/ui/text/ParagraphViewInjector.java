/*
 * Dagger member injector: injectDependency stores the given ScoreLevelCalculator in the
 * ParagraphView field named in its signature annotation, and does nothing else.
 */
package com.solvilix.lib.texas.renderer.ui.text;

import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;

import score.ScoreLevelCalculator;

@DaggerGenerated
public final class ParagraphViewInjector {
  @InjectedFieldSignature("com.solvilix.lib.texas.renderer.ui.text.ParagraphView.scoreLevelCalculator")
  public static void injectDependency(ParagraphView instance,
                                      ScoreLevelCalculator articleEvaluateResult) {
    instance.scoreLevelCalculator = articleEvaluateResult;
  }
}
