package app.files;

import android.content.Context;

import java.io.File;

import rx.Observable;

/**
 * Hands out a file the app ships or keeps.
 */
public interface FileProvider {
    Observable<File> loadFile(Context context);
}
