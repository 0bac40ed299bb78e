// Stand-in for the Alibaba Cloud OSS Android SDK (cloud storage, no registry serves it here): the
// storage service can't be reached from this build, so every upload fails with ClientException.
package com.alibaba.sdk.android.oss;

import android.content.Context;

import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

public class OSSClient {
    private final String endpoint;

    public OSSClient(Context context, String endpoint, OSSStsTokenCredentialProvider credentialProvider) {
        this.endpoint = endpoint;
    }

    public PutObjectResult putObject(PutObjectRequest request) throws ClientException, ServiceException {
        throw new ClientException("OSS endpoint " + endpoint + " is not reachable");
    }
}
