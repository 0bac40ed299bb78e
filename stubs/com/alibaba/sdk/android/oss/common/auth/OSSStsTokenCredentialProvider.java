// Stand-in for the Alibaba Cloud OSS Android SDK (cloud storage, no registry serves it here):
// temporary STS credentials for one client.
package com.alibaba.sdk.android.oss.common.auth;

public class OSSStsTokenCredentialProvider {
    private final String accessKeyId;
    private final String secretKeyId;
    private final String securityToken;

    public OSSStsTokenCredentialProvider(String accessKeyId, String secretKeyId, String securityToken) {
        this.accessKeyId = accessKeyId;
        this.secretKeyId = secretKeyId;
        this.securityToken = securityToken;
    }
}
