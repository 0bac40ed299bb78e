/*
 * File provider for the one file its id names; FileStore does the loading and supplies the
 * Observable it returns.
 */
package app.storage3;

import android.content.Context;

import java.io.File;

import app.files.FileProvider;
import app.filestore.FileStore;
import rx.Observable;

class ResourceFileProvider implements FileProvider {

    private final int fileId;

    public ResourceFileProvider(int fileId) {
        this.fileId = fileId;
    }

    @Override
    public Observable<File> loadFile(Context context) {
        return FileStore.load(context, fileId);
    }
}
