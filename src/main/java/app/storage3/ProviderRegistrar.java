/*
 * Registers a ResourceFileProvider for the stored file id as the FileProvider service; a null
 * registry is ignored.
 */
package app.storage3;

import androidx.annotation.NonNull;

import app.files.FileProvider;
import app.service.ServiceRegistry;

public class ProviderRegistrar {

    private final int fileId;

    public ProviderRegistrar(int fileId) {
        this.fileId = fileId;
    }

    public void register(@NonNull ServiceRegistry registry) {
        if (registry != null) {
            registry.registerService(FileProvider.class, new ResourceFileProvider(fileId));
        }
    }
}
