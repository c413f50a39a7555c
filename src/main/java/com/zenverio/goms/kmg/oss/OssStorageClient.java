/*
 * Wraps an Alibaba Cloud OSS client for the bucket gomsfile, offering delete, upload with progress
 * and download to a local file. getInstance lazily builds one shared client. Its endpoint and Host
 * header come from the system property goms.oss.url when that is set, and its credentials come
 * from StsCredentialProvider. Each operation builds a request for the bucket and passes results to
 * the caller's listener or callback from the SDK's completion callbacks. Upload progress is
 * throttled through lastProgressTime, a field shared by every upload on the instance.
 */
package com.zenverio.goms.kmg.oss;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.sdk.android.oss.ClientConfiguration;
import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;
import com.alibaba.sdk.android.oss.model.DeleteObjectRequest;
import com.alibaba.sdk.android.oss.model.DeleteObjectResult;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.PutObjectResult;
import com.zenverio.android.util.IoUtils;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.kmg.application.GOMSApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class OssStorageClient {
    /**
     * Without the property, the object base is the bucket name as a subdomain of the Beijing
     * regional endpoint over HTTPS, ending in a slash. With it, the bucket becomes a path segment,
     * so the result is the property value followed by /gomsfile/.
     */
    public static String getBaseUrl() {
        // 设置了 OSS 地址（系统属性 goms.oss.url）时按路径方式拼出对象地址
        if (System.getProperty("goms.oss.url") != null) return System.getProperty("goms.oss.url") + "/gomsfile/";
        return new StringBuffer()
                .append("https://")
                .append("gomsfile")
                .append(".")
                .append("oss-cn-beijing.aliyuncs.com")
                .append("/")
                .toString();

    }
    /**
     * Created once by getInstance and returned on every later call; the constructor is public, so
     * other instances can also be built around any OSS client.
     */
    private static OssStorageClient instance;
    private OSS oss;

    public OssStorageClient(OSS oss)
    { // 初始化Client
        this.oss = oss;
    }

    public static OssStorageClient getInstance()
    {
        if(instance == null) {
            ClientConfiguration conf = new ClientConfiguration();
            // 按 IP 访问的 OSS 地址（goms.oss.url）要自带 Host 头
            if (System.getProperty("goms.oss.url") != null) conf.setIpWithHeader(java.net.URI.create(System.getProperty("goms.oss.url")).getAuthority());
            // The same property serves as the endpoint; when it is absent, the Beijing regional
            // endpoint is used, matching getBaseUrl.
            OSS  oss = new OSSClient(GOMSApplication.appContext, System.getProperty("goms.oss.url", "https://oss-cn-beijing.aliyuncs.com"), new StsCredentialProvider(), conf);
            instance = new OssStorageClient(oss);
        }
        return instance;
    }

    public void deleteObject(final String objectKey) {
        // TextUtils.isEmpty covers both null and empty keys; such calls return without sending any
        // request or writing any log.
        if (TextUtils.isEmpty(objectKey)) {
            return;
        }
        DeleteObjectRequest deleteObjectRequest = new DeleteObjectRequest("gomsfile", objectKey);
        // The delete runs asynchronously and its outcome is only logged; the caller gets no
        // result.
        oss.asyncDeleteObject(deleteObjectRequest, new OSSCompletedCallback<DeleteObjectRequest, DeleteObjectResult>() {
            @Override
            public void onSuccess(DeleteObjectRequest request, DeleteObjectResult result) {
                LogUtil.logInfo("Oss-Aliyun", "delete sucess, image url is " + objectKey);
            }

            @Override
            public void onFailure(DeleteObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                LogUtil.logInfo("Oss-Aliyun",
                        "delete failure, " +
                                (clientExcepion != null ? clientExcepion.getMessage() : "" +
                                        serviceException != null ? serviceException.getErrorCode() : ""));
            }
        });
    }

    /**
     * 上传文件到OSS
     * @param objectKey oss上保存的文件名
     * @param localFile 本地被上传的文件路径
     */
    public void uploadObject(String objectKey, String localFile, final UploadListener listener)
    {
        // An empty key returns early without calling the listener, so a caller waiting on it hears
        // nothing.
        if (objectKey.equals("")) {
            Log.w("AsyncPutObject", "ObjectNull");
            return;
        }
        PutObjectRequest putObjectRequest = new PutObjectRequest("gomsfile", objectKey, localFile);
        putObjectRequest.setProgressCallback(new OSSProgressCallback<PutObjectRequest>()
        {
            @Override
            public void onProgress(PutObjectRequest request, long currentSize, long totalSize) {
                long currentTime = System.currentTimeMillis();
                // Progress is passed on only when more than 15 ms have passed since the last
                // report; on a new client the first callback passes, because lastProgressTime
                // starts at 0.
                if (currentTime - lastProgressTime > progressIntervalMs) {
                    lastProgressTime = currentTime;
                    if (listener != null) {
                        // The multiplication happens before the division in long arithmetic, so
                        // 512 of 2048 bytes gives 51200 / 2048 = 25.
                        int progress = (int) (100 * currentSize / totalSize);
                        listener.onProgress(progress);
                    }
                }
            }
        });
        // 先同步上传一次，再异步上传并回调结果
        try {
            // Exceptions from the blocking put are printed and dropped, so the asynchronous put
            // below still runs with the same request, and its callback decides what the listener
            // hears.
            oss.putObject(putObjectRequest);
        } catch (ClientException e) {
            e.printStackTrace();
        } catch (ServiceException e) {
            e.printStackTrace();
        }
        oss.asyncPutObject(putObjectRequest, new OSSCompletedCallback<PutObjectRequest, PutObjectResult>()
        {
            @Override
            public void onSuccess(PutObjectRequest request, PutObjectResult result) {
                if (listener != null) {
                    listener.onSuccess();
                }
                LogUtil.logInfo("Oss-Aliyun", "image upload success, ETag = " + result.getETag()
                        + ", RequestId = "
                        + result.getRequestId()
                        );
            }

            @Override
            public void onFailure(PutObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // When both exceptions are present, the service exception's text wins because it
                // is assigned last; when neither is present, the listener gets an empty message.
                String errMsg = "";
                if (clientExcepion != null) {
                    clientExcepion.printStackTrace();
                    errMsg = clientExcepion.toString();
                }
                if (serviceException != null) {
                    Log.e("ErrorCode", serviceException.getErrorCode());
                    Log.e("RequestId", serviceException.getRequestId());
                    Log.e("HostId", serviceException.getHostId());
                    Log.e("RawMessage", serviceException.getRawMessage());
                    errMsg = serviceException.toString();
                }
                if (listener != null) {
                    listener.onFailure(errMsg);
                }
                LogUtil.logInfo("Oss-Aliyun", "upload failure " + errMsg);
            }
        });
    }

    /**
     * 下载OSS上的文件到本地
     * @param serverName oss上保存的文件名
     * @param localPath 本地保存的文件路径
     */
    public void downloadObject(String serverName, final String localPath, final AudioUploadCallback callback)
    {
        // The server name is not checked for emptiness here, unlike in deleteObject and
        // uploadObject.
        GetObjectRequest request = new GetObjectRequest("gomsfile", serverName);

        oss.asyncGetObject(request, new OSSCompletedCallback<GetObjectRequest, GetObjectResult>() {
            @Override
            public void onSuccess(GetObjectRequest request, GetObjectResult result) {
                // 请求成功
                InputStream inputStream = null;
                FileOutputStream fileOutputStream = null;
                try {
                    LogUtil.logInfo("Oss-Aliyun", "downLoad  Success--" + localPath + "--" + result.getContentLength());
                    inputStream = result.getObjectContent();
                    File file = new File(localPath);
                    // Opened in overwrite mode, so an existing file at localPath is replaced.
                    fileOutputStream = new FileOutputStream(file, false);

                    byte[] buffer = new byte[4096];
                    int len = -1;
                    // Copies in 4096-byte chunks until read returns -1 at the end of the stream;
                    // only len bytes of each chunk are written.
                    while ((len = inputStream.read(buffer)) != -1) {
                        // 处理下载的数据
                        fileOutputStream.write(buffer, 0, len);
                    }
                    fileOutputStream.flush();

                } catch (IOException e) {
                    e.printStackTrace();
                    if (callback != null) {
                        callback.onFailure(e.toString());
                    }
                    // The finally block still closes both streams before this return, and
                    // onSuccess is skipped.
                    return;
                } finally {
                    IoUtils.closeQuietly(fileOutputStream);
                    IoUtils.closeQuietly(inputStream);
                }
                // Success is reported only after the file has been flushed and both streams
                // closed.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onFailure(GetObjectRequest request, ClientException clientExcepion, ServiceException serviceException) {
                // 请求异常
                String errMsg = "";
                if (clientExcepion != null) {
                    // 本地异常如网络异常等
                    clientExcepion.printStackTrace();
                    errMsg = clientExcepion.toString();
                }
                if (serviceException != null) {
                    // 服务异常
                    LogUtil.logError("downLoad:ErrorCode ", serviceException.getErrorCode());
                    LogUtil.logError("downLoad:RequestId", serviceException.getRequestId());
                    LogUtil.logError("downLoad:HostId", serviceException.getHostId());
                    LogUtil.logError("downLoad:RawMessage", serviceException.getRawMessage());
                    // As in uploadObject, a service exception overrides a client exception in the
                    // message passed to the callback.
                    errMsg = serviceException.toString();
                }
                if (callback != null) {
                    callback.onFailure(errMsg);
                }
                LogUtil.logInfo("Oss-Aliyun", "downLoad failure " + errMsg);
            }
        });
    }


    /**
     * Instance state shared by all uploads through this client, so overlapping uploads throttle
     * each other's progress reports.
     */
    private long lastProgressTime;
    private final int progressIntervalMs = 15;
}
