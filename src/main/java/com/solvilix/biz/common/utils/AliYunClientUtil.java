/*
 * Uploads a local file to Alibaba Cloud OSS with a synchronous put, using the endpoint, bucket,
 * object key, temporary STS credentials and server callback settings carried in a MediaToken.
 */
package com.solvilix.biz.common.utils;

import android.content.Context;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.solvilix.biz.common.model.MediaToken;
import com.solvilix.lib.anr.mt.MethodTrace;

import java.util.HashMap;
import java.util.Map;

/**
 * 阿里云客户端工具类
 */

public class AliYunClientUtil {
    /**
     * mediaToken and its Credentials must be non-null, or a NullPointerException is thrown before
     * any request. A new OSSClient is built on every call. putObject failures propagate as
     * ServiceException or ClientException.
     */
    public static PutObjectResult uploadFile(Context context, MediaToken mediaToken, String path)
            throws ServiceException, ClientException {
        MethodTrace.enter(61899);
        String endpoint = mediaToken.endpoint;
        MediaToken.Credentials credentials = mediaToken.Credentials;
        String ak = credentials.AccessKeyId;
        String sk = credentials.AccessKeySecret;
        String st = credentials.SecurityToken;

        OSSStsTokenCredentialProvider credentialProvider =
                new OSSStsTokenCredentialProvider(ak, sk, st);
        OSSClient ossClient = new OSSClient(context, endpoint, credentialProvider);
        // 构造上传请求
        PutObjectRequest put = new PutObjectRequest(mediaToken.bucketName, mediaToken.key, path);
        // Double-brace initialization creates an anonymous HashMap subclass. Inside it, put(...)
        // resolves to HashMap.put, not to the local PutObjectRequest named put.
        Map<String, String> param = new HashMap<String, String>() {{
            MethodTrace.enter(61896);
            put("callbackUrl", mediaToken.callbackUrl);
            put("callbackBody", mediaToken.callbackBody);
            put("callbackBodyType", mediaToken.callbackContentType);
            MethodTrace.exit(61896);
        }};
        put.setCallbackParam(param);
        // Callback variables pass through unchanged from the token.
        put.setCallbackVars(mediaToken.callbackVars);
        PutObjectResult result = ossClient.putObject(put);
        MethodTrace.exit(61899);
        return result;
    }
}
