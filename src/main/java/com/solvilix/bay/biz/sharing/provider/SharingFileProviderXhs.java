/*
 * Same empty FileProvider subclass as SharingFileProvider, but declared as a distinct class from
 * it.
 */
package com.solvilix.bay.biz.sharing.provider;

import androidx.core.content.FileProvider;

import com.solvilix.lib.anr.mt.MethodTrace;

/**
 * 分享中用到的 provider for XHS，图片内容存储到这里，供其他 app 读取；
 */
public class SharingFileProviderXhs extends FileProvider {
    public SharingFileProviderXhs() {
        MethodTrace.enter(39674);
        MethodTrace.exit(39674);
    }
}
