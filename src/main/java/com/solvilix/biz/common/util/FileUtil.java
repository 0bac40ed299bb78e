package com.solvilix.biz.common.util;

import java.io.File;

/**
 * Names and folders of file paths.
 */
public class FileUtil {

    /** The last name of the path: the file's name without its folders. */
    public static String getFileName(String path) {
        return new File(path).getName();
    }

    /** The folder the path sits in, or null when it has none. */
    public static String getDirPath(String path) {
        return new File(path).getParent();
    }
}
