/*
 * Extracts every entry of a zip file into an output directory, creating the directory if needed,
 * and can delete the archive afterwards. Each entry path is joined to the output path, re-decoded
 * and resolved canonically. Only paths strictly inside the output directory are created or
 * written. Errors are printed rather than thrown, so a failed extraction returns normally and
 * keeps the files already written.
 */
package com.solvilix.biz.reading.utils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;
import java.util.zip.ZipEntry;
import java.util.zip.ZipException;
import java.util.zip.ZipFile;

public class ZipExtractor {

    /**
     * 解压zip到指定的路径
     *
     * @param zipFileString ZIP文件
     * @param outPathString 要解压缩路径
     * @param delete 是否要删除源文件
     */
    public static void unzip(File zipFileString, String outPathString, boolean delete) {
        File file = new File(outPathString);
        if (!file.exists()) {
            file.mkdirs();
        }
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipFileString);
            Enumeration<?> entries = zipFile.entries();
            while (entries.hasMoreElements()) {
                ZipEntry entry = (ZipEntry) entries.nextElement();

                if (entry.isDirectory()) {
                    String name = outPathString + File.separator + entry.getName();
                    // Each character is turned back into one byte and the bytes are re-decoded as
                    // GB2312. Like file entries, directory entries are joined to the output
                    // path.
                    name = new String(name.getBytes("8859_1"), "GB2312");
                    File dir = new File(name);
                    // The trailing separator stops a sibling such as "out2" from passing as inside
                    // "out". An entry that resolves to the output directory itself is skipped.
                    if (dir.getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator)) {
                        dir.mkdirs();
                    }
                    continue;
                }

                InputStream in = zipFile.getInputStream(entry);
                OutputStream out = null;
                try {
                    String str = outPathString + File.separator + entry.getName();
                    // Same re-decoding as for directory entries, so file and directory names
                    // resolve the same way.
                    str = new String(str.getBytes("8859_1"), "GB2312");
                    File desFile = new File(str);
                    // 跳过会解压到目标目录之外的条目
                    if (!desFile.getCanonicalPath().startsWith(file.getCanonicalPath() + File.separator)) {
                        // continue still runs the finally below, so the skipped entry's stream is
                        // closed.
                        continue;
                    }
                    // Parent directories are created here because a file entry can come without a
                    // preceding directory entry.
                    if (!desFile.exists()) {
                        File fileParentDir = desFile.getParentFile();
                        if (!fileParentDir.exists()) {
                            fileParentDir.mkdirs();
                        }
                        desFile.createNewFile();
                    }
                    // FileOutputStream truncates an existing file, so its earlier contents are
                    // overwritten.
                    out = new FileOutputStream(desFile);
                    // A new 1 MiB buffer is allocated for each file entry.
                    byte[] buffer = new byte[1024 * 1024];
                    int realLength;
                    while ((realLength = in.read(buffer)) > 0) {
                        out.write(buffer, 0, realLength);
                    }
                } finally {
                    // The nested finally closes out even when closing in throws.
                    try {
                        in.close();
                    } finally {
                        if (out != null) {
                            out.close();
                        }
                    }
                }
            }
            // Reached only when every entry was processed without an IOException, so the archive
            // survives a failed extraction.
            if (delete)
                zipFileString.delete();
        } catch (ZipException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (zipFile != null) {
                try {
                    zipFile.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
