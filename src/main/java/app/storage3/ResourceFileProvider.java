package app.storage3;

import android.content.Context;

import java.io.File;

import app.files.FileProvider;
import app.filestore.FileStore;
import rx.c_2;

/**
 * Every loadFile call asks FileStore for the same file id, fixed at construction.
 */
class ResourceFileProvider implements FileProvider {

    private final int fileId;

    public ResourceFileProvider(int fileId) {
        this.fileId = fileId;
    }

    @Override
    public c_2<File> loadFile(Context context) {
        return FileStore.load(context, fileId);
    }
}
