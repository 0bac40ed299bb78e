/*
 * Empty FileProvider subclass; all URI and file handling is inherited.
 */
package com.solvilix.biz.op.provider;

import androidx.core.content.FileProvider;

import com.solvilix.lib.anr.mt.MethodTrace;

public class OpFileProvider extends FileProvider {

  public OpFileProvider() {
    MethodTrace.enter(35127);
    MethodTrace.exit(35127);
  }
}
