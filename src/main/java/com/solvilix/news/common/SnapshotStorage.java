/*
 * Resolves the directory for share screenshots through StorageUtils.
 */
package com.solvilix.news.common;

import com.solvilix.biz.common.utils.StorageUtils;

public class SnapshotStorage {

    /**
     * 分享截屏图片目录
     */
    public static String getShareSnapshotDir() {
        return StorageUtils.getStoragePath(8, "share_snapshot");
    }
}
