/*
 * Content provider whose only working operation hands out the cached auth token. getType returns
 * the decrypted token from AuthTokenCache for any URI, in place of a MIME type. query and insert
 * return null, delete and update return 0, and none of them touches any data. onCreate reports
 * success without doing any setup. authTokenUri is the public content URI callers can pass when
 * they ask for the type.
 */
package com.solvilix.biz.account.user;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.solvilix.lib.anr.mt.MethodTrace;

public class AuthTokenProvider extends ContentProvider {
    public static final Uri authTokenUri;

    static {
        MethodTrace.enter(32438);
        // Clients call getType with this URI to receive the token string.
        authTokenUri = Uri.parse("content://com.solvilix.sentence.AuthTokenProvider");
        MethodTrace.exit(32438);
    }

    public AuthTokenProvider() {
        MethodTrace.enter(32431);
        MethodTrace.exit(32431);
    }

    /**
     * 该方法返回了token
     */
    @Nullable
    @Override
    public String getType(@NonNull Uri uri) {
        MethodTrace.enter(32434);
        // The uri argument is ignored. An empty string comes back when no token is stored,
        // decryption fails or getContext() is null, because the pref helper then falls back to its
        // empty default.
        String token = AuthTokenCache.getToken(getContext());
        MethodTrace.exit(32434);
        return token;
    }

    @Override
    public boolean onCreate() {
        MethodTrace.enter(32432);
        MethodTrace.exit(32432);
        return true;
    }

    @Override
    public int delete(@NonNull Uri uri, @Nullable String selection, @Nullable String[] selectionArgs) {
        MethodTrace.enter(32436);
        MethodTrace.exit(32436);
        return 0;
    }

    @Nullable
    @Override
    public Uri insert(@NonNull Uri uri, @Nullable ContentValues values) {
        MethodTrace.enter(32435);
        MethodTrace.exit(32435);
        return null;
    }

    @Nullable
    @Override
    public Cursor query(@NonNull Uri uri, @Nullable String[] projection, @Nullable String selection, @Nullable String[] selectionArgs, @Nullable String sortOrder) {
        MethodTrace.enter(32433);
        MethodTrace.exit(32433);
        return null;
    }

    @Override
    public int update(@NonNull Uri uri, @Nullable ContentValues values, @Nullable String selection, @Nullable String[] selectionArgs) {
        MethodTrace.enter(32437);
        MethodTrace.exit(32437);
        return 0;
    }
}
