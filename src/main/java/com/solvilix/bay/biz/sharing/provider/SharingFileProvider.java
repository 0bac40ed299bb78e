/*
 * Plain subclass of the androidx FileProvider with no added behavior, so all URI and file handling
 * comes from the base class.
 */
package com.solvilix.bay.biz.sharing.provider;

import androidx.core.content.FileProvider;

import com.solvilix.lib.anr.mt.MethodTrace;

/**
 * 分享中用到的 provider，图片内容存储到这里，供其他 app 读取；
 */
public class SharingFileProvider extends FileProvider {
    public SharingFileProvider() {
        MethodTrace.enter(39673);
        MethodTrace.exit(39673);
    }
}
