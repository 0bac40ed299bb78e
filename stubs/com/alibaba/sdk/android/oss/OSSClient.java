// Stand-in for the Alibaba Cloud OSS Android SDK (cloud storage, no registry serves it here): the
// storage service is a folder in the app's files, oss/<bucket>/<key>; a put copies the file there,
// and a file that can't be read or written fails with ClientException.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;

public class OSSClient {
    private final File storage;

    public OSSClient(Context context, String endpoint, OSSStsTokenCredentialProvider credentialProvider) {
        this.storage = new File(context.getFilesDir(), "oss");
    }

    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        File object = new File(new File(storage, request.getBucketName()), request.getObjectKey());
        try {
            object.getParentFile().mkdirs();
            Files.copy(new File(request.getUploadFilePath()).toPath(), object.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } catch (IOException e) {
            throw new ClientException(e.toString());
        }
        return new PutObjectResult();
    }
}
