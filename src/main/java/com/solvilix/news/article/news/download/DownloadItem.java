/*
 * Holds a local file path together with the URLs it can be downloaded from, and answers questions
 * about that path: whether a file already exists there, and, through FileUtil, its name and
 * directory.
 */
package com.solvilix.news.article.news.download;

import com.solvilix.base.http.Model;
import com.solvilix.biz.common.util.FileUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class DownloadItem extends Model {
    private String mPath;//本地下载路径
    private List<String> mUrlList;//下载地址

    public DownloadItem(String path, List<String> urlList) {
        mPath = path;
        // The URLs are copied into a fresh list, so a null argument gives an empty list and later
        // edits to the caller's list don't reach this item.
        mUrlList = new ArrayList<>();
        if (urlList != null) {
            mUrlList.addAll(urlList);
        }
    }

    public boolean isFileExist() {
        File file = new File(mPath);
        return file.exists();
    }

    public String getPath() {
        return mPath;
    }

    public List<String> getUrlList() {
        return mUrlList;
    }

    public String getName() {
        return FileUtil.getFileName(mPath);
    }

    public String getDirPath(){
        return FileUtil.getDirPath(mPath);
    }
}
