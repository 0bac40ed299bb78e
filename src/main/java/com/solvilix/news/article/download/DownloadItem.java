/*
 * Describes one download: a target file path and the URLs it comes from, with helpers that check
 * the disk and split the path into file name and directory.
 */
package com.solvilix.news.article.download;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadItem extends Model {

    private String mPath;
    private List<String> mUrlList;

    public DownloadItem(String path, List<String> urlList) {
        mPath = path;
        // The URLs are copied into a new list, so a null argument gives an empty list and later
        // changes to the caller's list do not reach this item.
        mUrlList = new ArrayList<>();
        if (urlList != null) {
            mUrlList.addAll(urlList);
        }
    }

    public boolean isFileExist() {
        // Checks the file system on every call, so the result can change after the item is built.
        return new File(mPath).exists();
    }

    public String getPath() {
        return mPath;
    }

    public List<String> getUrlList() {
        // Returns the internal list itself, so changes made through it change this item.
        return mUrlList;
    }

    public String getName() {
        return FileUtil.getFileName(mPath);
    }

    public String getDirPath() {
        return FileUtil.getDirPath(mPath);
    }
}
