/*
 * Subclasses the AndroidX FileProvider without changing its behavior; the constructor only records
 * trace entry and exit.
 */
package com.solvilix.biz.privacy;

import androidx.core.content.FileProvider;

import com.solvilix.lib.anr.mt.MethodTrace;

public class PrivacyFileProvider extends FileProvider {

    public PrivacyFileProvider() {
        MethodTrace.enter(37325);
        MethodTrace.exit(37325);
    }
}
