package com.solvilix.news.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * SQLiteOpenHelper for saving finished articles in database
 */
public class FinishedArticleDBHelper extends SQLiteOpenHelper {

    // Database version number.
    private static final int DATABASE_VERSION = 1;

    // Database name.
    private static final String DATABASE_NAME = "SOLVILIX_NEWS_DB";

    // Tag for cache path.
    public static final String CACHE_PATH = "cache";

    /**
     * Constructor
     */
    public FinishedArticleDBHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
    }

    /**
     * UNIQUE(user_id, article_id) lets a user record each article once, and CONFLICT_IGNORE
     * inserts skip repeats. _id is never set by inserts, so it stays null.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {
        // Create a table to save finished article as a finished record.
        final String finishedUserCreate = "CREATE TABLE %s (%s INTEGER, "
                + "%s INTEGER, %s INTEGER, UNIQUE(%s, %s));";
        String createTableSql = String
                .format(finishedUserCreate, FinishedArticleDao.TABLE_FINISHED_ARTICLE,
                        FinishedArticleDao.COLUMN_ID, FinishedArticleDao.COLUMN_USER_ID, FinishedArticleDao.COLUMN_ARTICLE_ID,
                        FinishedArticleDao.COLUMN_USER_ID, FinishedArticleDao.COLUMN_ARTICLE_ID);
        db.execSQL(createTableSql);
    }

    /**
     * Does nothing, so raising DATABASE_VERSION leaves the existing table as it is.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

}
