/*
 * Uploads one stored SuiPai record, found by the database_id extra, in three server steps: the
 * text, then each image thumbnail, then a completion request. processUpload runs the steps in
 * order and persists progress through SuiPaiDao (status, text id, next image index), so a later
 * run can resume where an earlier one stopped. The record is deleted once the completion request
 * succeeds. A false result from processUpload makes onHandleIntent mark the record failed and
 * broadcast that failure. Each step reads the flag that its ResponseObserver sets, right after
 * subscribeWith returns.
 */
package com.zenverio.goms.kmg.common.service;

import io.reactivex.Flowable;

import android.content.Context;
import android.content.Intent;
import android.util.Base64;

import com.zenverio.goms.appfmk.model.ModelHttpResponse;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.kmg.config.api.ApiUrls;
import com.zenverio.goms.kmg.database.dao.SuiPaiDao;
import com.zenverio.goms.kmg.model.json.ModelHttpResponseMsg;
import com.zenverio.goms.kmg.model.json.ModelSuiPai;
import com.zenverio.goms.kmg.model.json.ModelSuiPaiImage;
import com.zenverio.goms.kmg.model.json.ModelSuipaiText;
import com.zenverio.goms.kmg.network.RequestSigner;

import top.zibin.luban.Luban;

import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 随拍上传
 */
public class ServiceSuiPaiUploadTask extends ActionBroadcastService {

    private final String logTag = "SuiPaiUploadIntentService";

    ModelSuiPai suiPai;
    /**
     * Static flag readable from other classes: set true at the start of each handled intent and
     * cleared only in onDestroy, so it stays true while queued intents are processed.
     */
    public static boolean isUploading = false;
    /**
     * processUpload reuses this as the success flag first for the text step and then for the image
     * loop.
     */
    boolean textUploaded = false;
    boolean imageUploaded;
    boolean taskFinished = false;


    public ServiceSuiPaiUploadTask() {
        super("ServiceSuiPaiUploadTask");
    }

    public ServiceSuiPaiUploadTask(String name) {
        super(name);
    }

    /**
     * Builds the intent processUpload expects; the id is read back there with a default of 0.
     */
    public static Intent createIntent(Context context, long databaseId) {
        Intent intent = new Intent(context, ServiceSuiPaiUploadTask.class);
        intent.putExtra("database_id", databaseId);
        return intent;
    }


    private void markUploading() {
        // Status 1 is written as soon as the record is loaded; notifyFailure overwrites it with 2
        // if a later step fails.
        SuiPaiDao.updateStatus(suiPai.getDatabase_id(), 1);
    }

    /**
     * 给每一个 ModelSuiPaiImage 对象，生成缩略图文件，并保存为图片
     */
    private void uploadImages(final List<ModelSuiPaiImage> list) {
        // Sends nothing to the server: it compresses the images with Luban and writes each
        // resulting file path back as the thumb of the matching list item.
        if (suiPai == null) return;

        final ArrayList<String> imageUrls = new ArrayList<>();
        for (ModelSuiPaiImage image : list) {
            imageUrls.add(image.getImg());
        }

        // With no scheduler given, the chain runs on the service's worker thread during subscribe,
        // so the thumbnails are set before processUpload saves the image data.
        Flowable.just(list)
            .map(
                new Function<List<ModelSuiPaiImage>, List<File>>() {
                    @Override
                    public List<File> apply(List<ModelSuiPaiImage> list) throws Exception {
                        return Luban
                            .with(getApplicationContext())
                            .load(imageUrls)
                            .get();
                    }
                }
            )
            .subscribe(
                new Consumer<List<File>>() {
                    @Override
                    public void accept(List<File> thumbs) throws Exception {
                        // Files are paired with images by position; if fewer files come back, the
                        // remaining images keep their previous thumb, and extra files are ignored.
                        for (int i = 0; i < thumbs.size(); i++) {
                            if (list.size() > i) {
                                list.get(i).setThumb(thumbs.get(i).getAbsolutePath());
                            }
                        }
                    }
                },
                new Consumer<Throwable>() {
                    @Override
                    public void accept(Throwable throwable) throws Exception {
                        // Compression errors are only logged, so processUpload carries on and the
                        // image loop uploads whatever thumb each image already has.
                        LogUtil.logError(logTag, "compress image error:" + throwable);
                    }
                }
            );
    }

    /**
     * 随拍图片上传
     *
     * @param number   图片序号
     * @param filePath 图片路径
     * @return 该图片是否成功上传
     */
    private boolean uploadImage(int number, String filePath) {

        // Reset on every call because the observer below only ever sets it to true; a file read
        // error returns this false value at once.
        imageUploaded = false;
        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(suiPai.getUid()));
        params.put("text_id", String.valueOf(suiPai.getId()));
        // number is 1-based, because processUpload passes its list index plus one.
        params.put("number", String.valueOf(number));

        Map<String, String> fileMap = new HashMap<>();
        try {
            File f = new File(filePath);
            LogUtil.logInfo(logTag, "上传图片的大小：" + f.length() / 1024);
            FileInputStream fileInputStream = new FileInputStream(f);
            // The whole file is read into one array sized from its length, then sent as a string
            // of the form image/jpg, followed by its Base64 text.
            byte[] fileBytes = new byte[(int) f.length()];
            fileInputStream.read(fileBytes);
            fileInputStream.close();
            fileMap.put("image", "image/jpg," +
                Base64.encodeToString(fileBytes, Base64.DEFAULT));
        } catch (Exception e) {
            e.printStackTrace();
            return imageUploaded;
        }

        imageDisposable = (Disposable) RequestSigner
            .request(ApiUrls.getContentImageUrl(), params, fileMap, ModelHttpResponseMsg.class)
            .subscribeWith(
                new ResponseObserver<ModelHttpResponse>() {
                    @Override
                    public void onResponse(Object obj) {
                        super.onResponse(obj);
                        // Both 0 and 805 count as a successful image upload.
                        if (code == 0 || code == 805) {
                            imageUploaded = true;
                        } else {
                            LogUtil.logError(logTag, "imge - msg:" + msg);
                        }
                    }
                });

        // Returns the flag as the observer left it by the time subscribeWith returned.
        return imageUploaded;

    }

    /**
     * 发起上传过程
     *
     * @param intent 包含 database_id 的意图
     * @return 上传任务是否全部完成
     */
    private boolean processUpload(Intent intent) {

        // A missing extra yields 0, which is looked up like any other id; if no record is found,
        // suiPai becomes null, false is returned, and notifyFailure then sends nothing.
        long databaseId = intent.getLongExtra("database_id", 0);

        suiPai = SuiPaiDao.findByDatabaseId(databaseId);

        if (suiPai == null) return false;

        markUploading();   // 标识为上传中状态

        // 压缩图片
        LogUtil.logInfo(logTag, "compress image");
        // Compression runs only when isImageAllCompressed reports otherwise; the image list with
        // its new thumb paths is saved right after.
        if (!suiPai.isImageAllCompressed()) {
            // 对图片进行压缩，生成缩略图
            uploadImages(suiPai.getImage_data());

            // 更新数据库中缩略图数据
            SuiPaiDao.updateImageData(suiPai.getDatabase_id(), suiPai.getImage_data());
        }

        // 上传文本
        textUploaded = false;
        // A nonzero text status skips this step, and the id already on the record is used for the
        // image and completion requests.
        if (suiPai.getText_upload_status() == 0) {

            boolean has_picture = suiPai.getImage_data() != null && suiPai.getImage_data().size() > 0;

            Map<String, String> params = new HashMap<>();
            params.put("uid", String.valueOf(suiPai.getUid()));
            // has_picture is sent as 1 when at least one image is attached, otherwise 0.
            params.put("has_picture", String.valueOf(has_picture ? 1 : 0));
            params.put("text", suiPai.getText());

            mainDisposable = (Disposable) RequestSigner
                .request(ApiUrls.getContentTextUrl(), params, null, ModelSuipaiText.class)
                .subscribeWith(
                    new ResponseObserver<ModelHttpResponse>() {
                        @Override
                        public void onResponse(Object obj) {
                            super.onResponse(obj);
                            // The returned id replaces the record's id and is stored together with
                            // the uploaded mark, because later requests send it as text_id.
                            if (obj != null) {
                                ModelSuipaiText modelSuipaiText = (ModelSuipaiText) obj;
                                suiPai.setId(modelSuipaiText.getId());
                                SuiPaiDao.markTextUploaded(ServiceSuiPaiUploadTask.this.suiPai.getDatabase_id(),
                                    ServiceSuiPaiUploadTask.this.suiPai.getId());
                                LogUtil.logInfo(logTag, "text upload success");
                                textUploaded = true;
                            }
                        }
                    });
            if (!textUploaded) return false;  // 发起了上传操作，但没成功
            textUploaded = false;
        }


        // 文本上传成功后，继续上传图片
        LogUtil.logInfo(logTag, "upload image");
        textUploaded = true;
        // Starting from the saved index resumes a partial upload: with four images and index 2,
        // only the third and fourth are sent, as numbers 3 and 4, and the stored index becomes 3
        // and then 4.
        int index = suiPai.getImg_uploading_index();
        while (index < suiPai.getImage_data().size()) {
            ModelSuiPaiImage image = suiPai.getImage_data().get(index);
            if (uploadImage(index+1, image.getThumb())) {
                index++;
                // Saving after each image keeps earlier progress when a later image fails and the
                // loop breaks.
                SuiPaiDao.updateImageUploadIndex(suiPai.getDatabase_id(), index);  // 更新图片上传索引到数据库中
                textUploaded = true;
            } else {
                textUploaded = false;
                break;
            }
        }



        // With an empty image list the loop never runs, and the flag set true before it leads
        // straight to the completion request.
        if (!textUploaded) {
            return false;
        }


        // 图片全部上传完成，提交完成请求，成功后删除记录
        LogUtil.logInfo(logTag, "image upload success");
        taskFinished = false;

        Map<String, String> params = new HashMap<>();
        params.put("uid", String.valueOf(suiPai.getUid()));
        params.put("text_id", String.valueOf(suiPai.getId()));

        mainDisposable = (Disposable) RequestSigner
            .request(ApiUrls.getContentCompleteUrl(), params, null, ModelHttpResponseMsg.class)
            .subscribeWith(
                new ResponseObserver<ModelHttpResponse>() {
                    @Override
                    public void onResponse(Object obj) {
                        super.onResponse(obj);
                        // Only code 0 completes the task; the finished intent then goes through
                        // Context.sendBroadcast, a system broadcast, not the local one the
                        // inherited helpers use.
                        if (code == 0) {
                            SuiPaiDao.deleteByDatabaseId(suiPai.getDatabase_id());
                            sendBroadcast(new Intent("com.zenverio.goms.kmg.suipai.finished"));
                            taskFinished = true;
                            LogUtil.logInfo(logTag, "task has finished");

                        } else {
                            LogUtil.logError(logTag, "last - msg:" + msg);
                        }
                    }
                });

        return taskFinished;


    }

    /**
     * 上传失败
     */
    private void notifyFailure() {

        // Without a loaded record nothing is marked or sent; otherwise status 2 is stored and the
        // failure intent carries the record's database_id.
        if (suiPai != null) {
            SuiPaiDao.updateStatus(suiPai.getDatabase_id(), 2);
            sendBroadcast(
                new Intent("com.zenverio.goms.kmg.suipai.failure")
                    .putExtra("database_id", suiPai.getDatabase_id()));

            LogUtil.logInfo(logTag, "send failure, stop upload()");
        }

    }

    @Override
    public void onDestroy() {
        // Cleared before the parent disposes any pending requests.
        ServiceSuiPaiUploadTask.isUploading = false;
        super.onDestroy();
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        ServiceSuiPaiUploadTask.isUploading = true;

        if (!processUpload(intent)) {
            // 上传失败
            notifyFailure();
        }

    }

}
