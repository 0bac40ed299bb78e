// Stand-in for the Alibaba Cloud OSS Android SDK (cloud storage, no registry serves it here): the
// answer to a put.
package com.alibaba.sdk.android.oss.model;

public class PutObjectResult {
}
