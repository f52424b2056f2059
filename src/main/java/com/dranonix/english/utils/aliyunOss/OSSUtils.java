/*
 * Uploads local files to an OSS bucket through one shared client. getInstance builds the client
 * lazily from the application context, reading the endpoint, bucket and key pair from string
 * resources. uploadMultImages names the object head/ plus a random UUID plus the file's extension.
 * It runs putObject on a single worker thread and waits for it, then returns endpoint/bucket/key,
 * or an empty string on failure.
 */
package com.dranonix.english.utils.aliyunOss;

import android.content.Context;
import android.net.Uri;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.common.auth.OSSPlainTextAKSKCredentialProvider;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.dranonix.english.R;

import java.io.File;
import java.util.UUID;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 阿里云 OSS 上传（endpoint、bucket、密钥取自 string 资源）
 */
public class OSSUtils {
    private static OSSUtils instance;
    /**
     * A single thread, so uploads from several callers run one after another.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final OSSClient client;
    private final String endpoint;
    private final String bucket;

    private OSSUtils(Context context) {
        endpoint = context.getString(R.string.oss_endpoint);
        bucket = context.getString(R.string.oss_bucket);
        ClientConfiguration conf = new ClientConfiguration();
        // SDK 2.9.5 sends PUT <endpoint>//<key> to an IP endpoint, naming the bucket in this Host header
        conf.setIpWithHeader(bucket + "." + Uri.parse(endpoint).getAuthority());
        client = new OSSClient(context, endpoint, new OSSPlainTextAKSKCredentialProvider(
                context.getString(R.string.oss_access_key_id), context.getString(R.string.oss_access_key_secret)), conf);
    }

    public static synchronized OSSUtils getInstance(Context context) {
        if (instance == null) {
            // Built from the application context, so the singleton keeps no activity alive.
            instance = new OSSUtils(context.getApplicationContext());
        }
        return instance;
    }

    /**
     * Uploads the local file and waits for it (on a worker thread).
     *
     * @return the object's URL, "" on failure
     */
    public String uploadMultImages(String path, OSSProgressCallback<PutObjectRequest> callback) {
        String name = new File(path).getName();
        int dot = name.lastIndexOf('.');
        // For example, /cache/head_1.jpg gives head/<uuid>.jpg; a file name without a dot gets no
        // extension.
        String key = "head/" + UUID.randomUUID() + (dot < 0 ? "" : name.substring(dot));
        PutObjectRequest request = new PutObjectRequest(bucket, key, path);
        request.setProgressCallback(callback);
        try {
            // get() blocks the calling thread until the upload ends; an exception thrown inside
            // putObject comes back here wrapped.
            executor.submit(() -> client.putObject(request)).get();
            return endpoint + "/" + bucket + "/" + key;
        } catch (Exception e) {
            // Any failure, including an interrupted wait, yields the empty string, so callers
            // check for it rather than catch anything.
            return "";
        }
    }
}
