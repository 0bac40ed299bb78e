/*
 * Records which articles each user has finished, in the table built by FinishedArticleDBHelper,
 * and answers lookups against it. One shared instance is handed out by getInstance. Each public
 * operation opens the writable database, does its work and closes the helper again, so callers do
 * no opening of their own. Both queries catch failures, log them and fall back to the results so
 * far or false instead of throwing.
 */
package com.solvilix.news.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.solvilix.biz.model.User;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class FinishedArticleDao {

    /**
     * These column names are used both here and in the helper's CREATE TABLE, which makes user_id
     * and article_id unique as a pair.
     */
    public static final String TABLE_FINISHED_ARTICLE = "finished_articles";
    public static final String COLUMN_ID = "_id";
    public static final String COLUMN_USER_ID = "user_id";
    public static final String COLUMN_ARTICLE_ID = "article_id";

    private SQLiteDatabase database;
    private FinishedArticleDBHelper dbHelper;

    private static FinishedArticleDao finishedArticleDao = null;

    private FinishedArticleDao(final Context context) {
        dbHelper = new FinishedArticleDBHelper(context);
    }

    /**
     * get single instance of finished article db dao
     */
    public static FinishedArticleDao getInstance(Context context) {
        // The context given on the first call is the one kept; contexts passed on later calls are
        // ignored.
        if (finishedArticleDao == null) {
            finishedArticleDao = new FinishedArticleDao(context);
        }
        return finishedArticleDao;
    }

    /**
     * Open a writable database, also used for selecting
     */
    private void open() throws SQLException {
        database = dbHelper.getWritableDatabase();
        Log.i("", "Database opened");
    }

    /**
     * Close database
     */
    public void close() {
        dbHelper.close();
    }

    /**
     * put some finished article into the database
     */
    public void insert(User user, List<Integer> articleIDs) {
        // With an empty list this only opens and closes the database.
        open();
        for (int articleID : articleIDs) {
            ContentValues values = new ContentValues();
            values.put(COLUMN_USER_ID, user.userId);
            values.put(COLUMN_ARTICLE_ID, articleID);
            // A conflict on the unique (user_id, article_id) pair is ignored, so marking an
            // article finished twice still leaves one row.
            database.insertWithOnConflict(TABLE_FINISHED_ARTICLE, null, values, SQLiteDatabase.CONFLICT_IGNORE);
        }
        close();
    }

    /**
     * get the finished articles of a user within an article id range
     */
    public Set<Integer> getFinishedArticleIDs(User user, int startID, int endID) {
        open();
        Cursor cursor = null;
        Set<Integer> finishedArticleIDs = new HashSet<>();
        try {
            // Bounds are inclusive: startID 100 and endID 120 match this user's article ids 100
            // through 120.
            String selection = COLUMN_USER_ID + "=? and " + COLUMN_ARTICLE_ID + ">=? and " + COLUMN_ARTICLE_ID + "<=?";
            String[] selectionArgs = new String[3];
            selectionArgs[0] = "" + user.userId;
            selectionArgs[1] = "" + startID;
            selectionArgs[2] = "" + endID;
            cursor = database
                    .query(TABLE_FINISHED_ARTICLE, new String[]{COLUMN_ARTICLE_ID}, selection, selectionArgs, null, null,
                            null);
            // On an empty result moveToFirst leaves the cursor after the last row, so the loop
            // never runs and the set stays empty.
            cursor.moveToFirst();
            while (!cursor.isAfterLast()) {
                int finishedArticleID = cursor.getInt(0);
                finishedArticleIDs.add(finishedArticleID);
                cursor.moveToNext();
            }

        } catch (RuntimeException ex) {
            // A failure is logged and the ids gathered before it are still returned.
            String err = ex.getMessage();
            if (err == null) {
                err = "";
            }
            Log.e("", err);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // Closing in finally keeps the open-work-close pattern even when the query throws.
            close();
        }
        return finishedArticleIDs;
    }


    /**
     * check whether an article is finished by the user
     */
    public boolean isArticleFinished(User user, int articleID) {
        open();
        Cursor cursor = null;
        boolean retVal = false;
        try {
            String selection = COLUMN_USER_ID + "=? and " + COLUMN_ARTICLE_ID + "=?";
            String[] selectionArgs = new String[2];
            selectionArgs[0] = "" + user.userId;
            selectionArgs[1] = "" + articleID;
            cursor = database
                    .query(TABLE_FINISHED_ARTICLE, new String[]{COLUMN_ARTICLE_ID}, selection, selectionArgs, null, null,
                            null);
            // Any matching row counts as finished; the unique pair in the table means at most one
            // can match.
            if (cursor != null && cursor.getCount() > 0) {
                retVal = true;
            }
        } catch (Exception ex) {
            // On error the method logs and returns false, so a failed lookup looks the same as an
            // unfinished article.
            String err = ex.getMessage();
            if (err == null) {
                err = "";
            }
            Log.e("", err);
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            close();
        }
        return retVal;
    }
}
