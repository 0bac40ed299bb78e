/*
 * One page of a book's table of contents, plus the user's last reading position and a permission
 * flag for the book.
 */
package com.solvilix.news.common.readingmodel.api;

import com.solvilix.base.http.Model;

import java.util.List;

public class BookCatalogRes extends Model{
    public int total;
    public int page;
    public int ipp;
    public List<Catalog> catalogs;

    /**
     * Article id and paragraph id of where reading stopped; a separate type from
     * BookDetailRes.CurrentRead even though the fields match.
     */
    public CurrentRead currentRead;
    //  0 或 1
    public int userBookPermission;

    public static class Catalog extends  Model{
        public String id;
        public String titleCn;
        public String titleEn;
        // (int) 长度:
        // 长度分级 1-3 分别为 短,中,长
        public int length;
        //      "1": "新文章",
        //      "2": "重读"
        public int status;
        public boolean isFinished;
    }

    public static class CurrentRead extends Model{
        public String articleId;
        public String paragraphId;
    }


}
