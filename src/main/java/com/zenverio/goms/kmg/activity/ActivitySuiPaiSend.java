/*
 * Composes a post of up to six images and at most 70 characters of text, keeps it as a draft
 * model, and on send stores it in the database and starts an upload service. While fewer than six
 * real images exist, the draft's image list ends with one placeholder entry; addImage and
 * removeImage keep that rule. refreshPhotos copies the list into the grid adapter, whose
 * placeholder cell opens the camera or album picker and whose photo cells offer delete. Picker
 * results come back in onActivityResult, which feeds addImage. The draft, the first-launch flag
 * and the pending camera file name are saved as instance state and restored in onCreate before
 * initView runs.
 */
package com.zenverio.goms.kmg.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.zenverio.android.util.ImageLoader;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.appfmk.dialog.ToastHelper;
import com.zenverio.goms.appfmk.util.ImageUtils;
import com.zenverio.goms.appfmk.util.LogUtil;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.application.AppPreferences;
import com.zenverio.goms.kmg.application.GOMSApplication;
import com.zenverio.goms.kmg.common.adapter.BaseListAdapter;
import com.zenverio.goms.kmg.common.popup.ActionSheetDialog;
import com.zenverio.goms.kmg.common.service.ServiceSuiPaiUploadTask;
import com.zenverio.goms.kmg.database.dao.SuiPaiDao;
import com.zenverio.goms.kmg.model.json.ModelSuiPai;
import com.zenverio.goms.kmg.model.json.ModelSuiPaiImage;
import com.zenverio.goms.kmg.util.CameraUtil;
import com.zenverio.goms.kmg.util.GsonHolder;
import com.zenverio.goms.kmg.view.photo.select.photoselector.model.PhotoModel;
import com.zenverio.goms.kmg.view.photo.select.photoselector.ui.PhotoSelectorActivity;
import com.zenverio.goms.kmg.view.photo.square.OptimizeGridView;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ActivitySuiPaiSend extends BaseActivity {

    private final String logTag = "ActivitySuiPaiSend";

    /**
     * Name of the file the camera is writing. It is set before takePhoto and read back in
     * onActivityResult to build the image path, which is why it is saved across recreation.
     */
    private String cameraFileName;

    private PhotoAdapter photoAdapter;

    private final int maxTextLength = 70;

    /**
     * Also used as a list size with a real image in the last slot, which marks a full list that
     * has no placeholder.
     */
    private final int maxImageCount = 6;// 最多为六张图片

    private TextView sendText;// 发送

    private EditText contentEdit;// 内容

    private TextView inputLengthText;// 字数提示

    private ImageButton tempButton;

    private OptimizeGridView imageGrid;

    private ModelSuiPai suiPaiModel;

    /**
     * Request code for the album picker; camera results are matched against 10 in onActivityResult
     * instead.
     */
    private final int requestPickPhoto = 101;

    /**
     * Stays true until some picker returns RESULT_OK; while it is true, a cancelled result closes
     * the screen. It is saved and restored together with the draft.
     */
    private boolean isFirst = true;

    /**
     * sourceType 1 makes a fresh start open the camera, and any other value opens the album
     * picker; initView reads the extra under this same key.
     */
    public static Intent createIntent(Context context, int sourceType) {
        Intent intent = new Intent();
        intent.putExtra("phtoto_source_type", sourceType);
        intent.setClass(context, ActivitySuiPaiSend.class);
        return intent;
    }

    /**
     * 移除图片
     */
    private void removeImage(String path , int position) {

        // Removes the entry at position from the draft list and redraws the grid. Example: with
        // six real images, removing index 2 leaves five, and a placeholder is appended so the add
        // cell returns. With three images plus a placeholder, removing index 1 leaves two images
        // and the placeholder.
        List<ModelSuiPaiImage> images = getSuiPai().getImage_data();

        try {
            // 已满六张图片(没有占位图)时,移除一张后补一张占位图.否则直接移除
            if (images.size() == maxImageCount && images.get(maxImageCount - 1).getIs_place_holder() == 0) {
                images.remove(position);
                images.add(createPlaceHolder());
            } else {
                images.remove(position);
            }

            refreshPhotos();

            // 并且删除在文件夹中的实体
            File file = new File(path);
            // The prefix check includes the separator, so only files the camera wrote into its
            // output directory are deleted; album photos stay on disk.
            if (path.startsWith(CameraUtil.getInstance().getOutputDir(this) + File.separator)) file.delete();

        } catch (Exception ex) {
            // Failures, such as a position past the end of the list, are printed and otherwise
            // ignored.
            ex.printStackTrace();
        }

    }

    /**
     * 添加图片
     */
    private void addImage(String path , boolean isRefreshUI) {
        // Puts a real image after the existing real images and keeps the placeholder last while
        // there is room. Example: [a, b, placeholder] becomes [a, b, new, placeholder], while five
        // images plus a placeholder become six real images. isRefreshUI lets a batch redraw the
        // grid only once.
        List<ModelSuiPaiImage> images = getSuiPai().getImage_data();

        try {
            ModelSuiPaiImage image = new ModelSuiPaiImage();
            image.setImg(path);

            if (images.size() == maxImageCount && images.get(maxImageCount - 1).getIs_place_holder() == 1) {
                // 说明已经有六张图片了,并且最后是占位图 做一张替换
                images.remove(maxImageCount - 1);
                images.add(image);
            } else if (images.size() > 0 && images.get(images.size() - 1).getIs_place_holder() == 1) {
                // 说明有占位图, 插在占位图的前面
                images.add(images.size() - 1, image);
            } else {
                // 说明没有占位图, 直接add
                images.add(image);
                // Reached when the list is empty or ends in a real image; an empty list becomes
                // [image, placeholder].
                images.add(createPlaceHolder());
            }
            if (isRefreshUI) {
                refreshPhotos();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds the views, wires the send handler and the text watcher, draws the current draft, and
     * on a fresh start opens one picker. It runs after onCreate has restored suiPaiModel, so a
     * non-null model here means a restored draft.
     */
    private void initView() {
        TextView titleName = (TextView) findViewById(R.id.title_name);
        titleName.setText(getResources().getString(R.string.suipai));

        findViewById(R.id.layout_suipai_btn).setVisibility(View.GONE);

        contentEdit = (EditText) findViewById(R.id.edit);
        inputLengthText = (TextView) findViewById(R.id.edit_input_length);
        tempButton = (ImageButton) findViewById(R.id.btn_suipai_temp);
        sendText = (TextView) findViewById(R.id.title_text_right);
        imageGrid = (OptimizeGridView) findViewById(R.id.gridview);

        sendText.setTextSize(15);
        sendText.setText(getResources().getString(R.string.send));
        sendText.setVisibility(View.VISIBLE);

        // The counter starts at 0 of 70; the one_and_one format takes the current length and the
        // limit.
        inputLengthText.setText(getResources().getString(R.string.one_and_one, 0, maxTextLength));

        sendText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {

                // Strips the trailing placeholder so that only real images are stored with the
                // post.
                List<ModelSuiPaiImage> images = getSuiPai().getImage_data();
                if (!images.isEmpty() && images.get(images.size() - 1).getIs_place_holder() == 1) {
                    images.remove(images.size() - 1);
                }

				// With no real images nothing is sent; the placeholder is put back so the add cell
				// stays in the list.
				if(images.size() == 0) { images.add(createPlaceHolder()); return; }

                // One millisecond time is used twice: divided by 1000 as the creation time in
                // seconds, and whole as the database id that the upload service receives. Example:
                // 5000123 ms gives create_time 5000.
                long currentTime = System.currentTimeMillis();
                getSuiPai().setStatus(1);

                getSuiPai().setImg_uploading_index(0);
                getSuiPai().setCreate_time(currentTime/1000);
                getSuiPai().setText(contentEdit.getText().toString().trim());

                LogUtil.logInfo(logTag ,"currentTime is " + currentTime);
                getSuiPai().setDatabase_id(currentTime);
                LogUtil.logInfo(logTag ,"Database_id is " + getSuiPai().getDatabase_id());

                // The service starts only after the row is stored, and it is given the draft's
                // database id; the screen then reports RESULT_OK and closes.
                if (SuiPaiDao.insert(getSuiPai())) {

                    Intent intent = ServiceSuiPaiUploadTask.createIntent(GOMSApplication.appContext, getSuiPai().getDatabase_id());
                    startService(intent);
                    
                    setResult(Activity.RESULT_OK);
                    finish();
                } else if (images.size() < maxImageCount) {
                    images.add(createPlaceHolder());
                    refreshPhotos();
                }
            }
        });

        // Must be read before refreshPhotos, because refreshPhotos calls getSuiPai, which creates
        // a model when none was restored.
        boolean isRestored = suiPaiModel != null;
        refreshPhotos();
        // On a fresh start one picker opens right away. If that first launch is cancelled,
        // onActivityResult closes the screen.
        if (isRestored) {
            // 恢复的草稿不再打开选择器
        } else if (getIntent().getIntExtra("phtoto_source_type", 0) == 1) {
            // 拍照
            pickFromCamera();
        } else {
            // 选择相册
            pickFromAlbum();
        }

        // Truncating with setText fires this watcher again with exactly 70 characters, and that
        // second pass updates the counter.
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence phoneS, int start, int before, int count) {
                if (phoneS.length() > maxTextLength) {
                    contentEdit.setText(phoneS.subSequence(0, maxTextLength));
                    contentEdit.setSelection(maxTextLength);
                } else {
                    CharSequence phone = phoneS;
                    inputLengthText.setText(getResources().getString(R.string.one_and_one, phone.length(),
                            maxTextLength));
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    /**
     * 照相
     */
    private void pickFromCamera() {

        // Requests storage-read and camera permission together; RxPermissions passes true only
        // when both are granted. Only then is a new file name built and handed to CameraUtil.
        RxPermissions rxPermissions = new RxPermissions(ActivitySuiPaiSend.this);
        rxPermissions.request(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {
                        if (granted) {

                            // Each shot gets a new name from the preference counter;
                            // onActivityResult rebuilds the full path from this name.
                            cameraFileName = "suipai_send_" + AppPreferences.getInstance().nextUniqueNumber() + ".jpg";
                            CameraUtil.getInstance().takePhoto(ActivitySuiPaiSend.this, cameraFileName,
                            new CameraUtil.CaptureErrorHandler(ActivitySuiPaiSend.this));

                        } else {
                            new ToastHelper().show(ActivitySuiPaiSend.this, getString(R.string.no_storage_or_camera_permission));
                        }
                    }
                });
    }

    /**
     * Requests write-storage permission, then opens the photo selector with the number of images
     * still allowed.
     */
    private void pickFromAlbum() {


        new RxPermissions(this)
                .request(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .subscribe(new Consumer<Boolean>() {
                    @Override
                    public void accept(Boolean granted) throws Exception {

                        if (granted) {
                            // The list holds the real images plus at most one placeholder, so
                            // adding one counts the placeholder as a free slot. Example: two
                            // images plus a placeholder have size 3, giving 6 - 3 + 1 = 4.
                            int count = maxImageCount - getSuiPai().getImage_data().size() + 1;
                            Intent intent = new Intent();
                            intent.setClass(ActivitySuiPaiSend.this, PhotoSelectorActivity.class);
                            intent.putExtra("key_max", count);
                            intent.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            startActivityForResult(intent, requestPickPhoto);
                        } else {
                            new ToastHelper().show(ActivitySuiPaiSend.this, getString(R.string.no_storage_permission));
                        }

                    }
                });
    }

    

    /**
     * Creates the draft on first use. The owner fields come from the saved login model, is_sending
     * is set to 1, and the image list starts as a single placeholder. The other methods reach the
     * draft through here.
     */
    private ModelSuiPai getSuiPai() {
        if (suiPaiModel == null) {
            suiPaiModel = new ModelSuiPai();
            suiPaiModel.setUid(AppPreferences.getInstance().getLoginModel().getUid());
            suiPaiModel.setUsername(AppPreferences.getInstance().getLoginModel().getTruename());
            suiPaiModel.setUserphoto(AppPreferences.getInstance().getLoginModel().getHeadImage());
            suiPaiModel.setIs_sending(1);
            List<ModelSuiPaiImage> list = new ArrayList<>();
            list.add(createPlaceHolder());
            suiPaiModel.setImage_data(list);
        }
        return suiPaiModel;
    }

    /**
     * 创建一个占位图
     */
    private ModelSuiPaiImage createPlaceHolder() {
        // A placeholder has no image path; the adapter draws it as the add cell.
        ModelSuiPaiImage suiPaiImage = new ModelSuiPaiImage();
        suiPaiImage.setIs_place_holder(1); // 1是占位图 0是普通图
        return suiPaiImage;
    }

    /**
     * Creates the adapter on the first call, and on later calls clears it and refills it from the
     * draft list. Any change to that list shows up only after a call here.
     */
    private void refreshPhotos() {
        if (photoAdapter == null) {
            photoAdapter = new PhotoAdapter(this);
            imageGrid.setAdapter(photoAdapter);
        } else {
            photoAdapter.clear();
        }

        photoAdapter.appendToList(getSuiPai().getImage_data());
    }

    // photos的adpater
    class PhotoAdapter extends BaseListAdapter {

        /**
         * Grid adapter over the draft's image list. A placeholder is drawn as the add cell with a
         * camera or album action sheet; a real image is drawn as a photo with a delete button.
         */
        public PhotoAdapter(Context context) {
            super(context);
        }

        @Override
        protected View getExView(final int position , View convertView , ViewGroup parent) {

            ViewHolder holder = null;
            if (convertView == null) {
                convertView = LayoutInflater.from(mContext).inflate(R.layout.item_suipai_upload_image, null);
                holder = new ViewHolder();
                holder.layoutPhoto = (RelativeLayout) convertView.findViewById(R.id.layout_photo);
                holder.photoView = (ImageView) convertView.findViewById(R.id.photo);
                holder.deleteButton = (ImageButton) convertView.findViewById(R.id.delete);
                holder.addPicView = (ImageView) convertView.findViewById(R.id.add_pic);

                convertView.setTag(holder);
            } else {
                // A recycled cell brings its cached views in the tag, so no lookups are repeated.
                holder = (ViewHolder) convertView.getTag();
            }

            // The delete listener below captures position at bind time, and removeImage uses it as
            // the list index.
            final ModelSuiPaiImage image = (ModelSuiPaiImage) getList().get(position);

            if (image.getIs_place_holder() == 1) {
                // 说明是占位图
                holder.addPicView.setVisibility(View.VISIBLE);
                holder.layoutPhoto.setVisibility(View.GONE);

                // Both choices go to the same picker methods used on first launch, so their
                // results also arrive through onActivityResult.
                holder.addPicView.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new ActionSheetDialog(ActivitySuiPaiSend.this)
                                .build()
                                .addItem(getResources().getString(R.string.take_photo),
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onItemClick(int which) {
                                                // 照相
                                                pickFromCamera();
                                            }
                                        })
                                .addItem(getResources().getString(R.string.photo_album),
                                        new ActionSheetDialog.OnSheetItemClickListener() {
                                            @Override
                                            public void onItemClick(int which) {
                                                // 选择相册
                                                pickFromAlbum();
                                            }
                                        }).show();
                    }
                });

            } else {

                holder.addPicView.setVisibility(View.GONE);
                holder.layoutPhoto.setVisibility(View.VISIBLE);

                holder.deleteButton.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        removeImage(image.getImg(), position);
                    }
                });

                // 做了一个图片不存在的处理
                ImageUtils.loadImageWithListener(mContext, holder.photoView, image.getImg(), new ImageLoader.Callback() {
                    @Override
                    public void onResourceReady(Bitmap resource) {

                    }

                    @Override
                    public void onLoadFailed() {
                        // An image that cannot be loaded is removed from the post; its file is
                        // deleted only if the camera took it.
                        int index = getSuiPai().getImage_data().indexOf(image);
                        if (index >= 0) removeImage(image.getImg(), index);
                    }
                });
            }

            return convertView;
        }
    }

    /**
     * Cached child views of one grid cell; layoutPhoto and addPicView are shown in turn depending
     * on whether the entry is a placeholder.
     */
    static class ViewHolder {
        RelativeLayout layoutPhoto;
        ImageView photoView; // 图片
        ImageButton deleteButton; // 删除按钮
        ImageView addPicView; // 占位图
    }

    /**
     * A cancel closes the screen only while isFirst is set, that is, before any pick has
     * succeeded; later cancels leave the draft unchanged. A successful result clears isFirst.
     * Request code 10 then adds the file built from the output directory and cameraFileName, and
     * the album code adds each returned path.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (resultCode == Activity.RESULT_CANCELED && isFirst) {
            finish();
        } else if (resultCode == RESULT_OK) {

            isFirst = false;

            if (requestCode == 10) {
                String fullPhotoPath = CameraUtil.getInstance().getOutputDir(this) + File.separator + cameraFileName;
                if (fullPhotoPath != null) {
                    addImage(fullPhotoPath, true);
                }
            } else if (requestCode == requestPickPhoto) {
                if (data != null && data.getExtras() != null) {

                    // The selector returns its picks as a serializable list under photos; a
                    // missing or empty list adds nothing.
                    List<PhotoModel> photos = (List<PhotoModel>) data.getExtras().getSerializable("photos");
                    if (photos == null || photos.isEmpty()) {
                        return;
                    }

                    List<PhotoModel> list = (List<PhotoModel>) data.getExtras().getSerializable("photos");
                    if (list != null && list.size() > 0) {
                        for (int i = 0; i < list.size(); i++) {
                            if (i == list.size() - 1) {
                                // 最后一张图片时刷新
                                addImage(list.get(i).getPath(), true);
                            } else {
                                addImage(list.get(i).getPath(), false);
                            }
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_suipai_send);

        // The state is restored before initView, because initView decides from suiPaiModel whether
        // to open a picker.
        if (savedInstanceState != null) {

            // key_save holds the JSON written by onSaveInstanceState; if it is absent, getSuiPai
            // later creates a new draft.
            String suiPai = savedInstanceState.getString("key_save");

            if (suiPai != null) {
                suiPaiModel = GsonHolder.getGson().fromJson(suiPai, ModelSuiPai.class);
            }
            isFirst = savedInstanceState.getBoolean("key_is_first");
            cameraFileName = savedInstanceState.getString("key_camera_file");
        }

        initView();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {

        super.onSaveInstanceState(outState);

        // Saves the draft as JSON along with isFirst and the camera file name; onCreate reads them back.
        if (getSuiPai() != null) {
            outState.putString("key_save", GsonHolder.getGson().toJson(getSuiPai()));
            outState.putBoolean("key_is_first", isFirst);
            outState.putString("key_camera_file", cameraFileName);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }
}
