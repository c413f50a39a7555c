/*
 * Lets the user tick gallery pictures up to a limit and hands the ticked ones back to the caller.
 * onCreate reads the limit and title from the intent, loads image paths from MediaStore newest
 * first into photos, and shows them in a grid. The grid adapter toggles each PhotoModel and keeps
 * selected in step with the ticks. The confirm button returns selected as the "photos" extra with
 * RESULT_OK.
 */
package com.zenverio.goms.kmg.view.photo.select.photoselector.ui;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenverio.android.util.ImageLoader;
import com.zenverio.goms.appfmk.base.BaseActivity;
import com.zenverio.goms.kmg.R;
import com.zenverio.goms.kmg.view.photo.select.photoselector.model.PhotoModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择相册图片：最多选 key_max 张（标题 key_title），确定后以 "photos"（PhotoModel 列表）返回。
 */
public class PhotoSelectorActivity extends BaseActivity {

    /**
     * Every gallery image in query order; grid positions index this list directly.
     */
    private final List<PhotoModel> photos = new ArrayList<>();
    /**
     * Ticked photos in the order they were ticked. Being an ArrayList of Serializable items, it
     * can go straight into the result intent.
     */
    private final ArrayList<PhotoModel> selected = new ArrayList<>();
    private int max;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo_selector);
        // Without key_max at most one picture can be ticked.
        max = getIntent().getIntExtra("key_max", 1);
        String title = getIntent().getStringExtra("key_title");
        ((TextView) findViewById(R.id.title_name)).setText(title != null ? title : getString(R.string.select_photo));
        // Runs before the adapter is set, so the grid has the full list at its first layout.
        loadPhotos();
        ((GridView) findViewById(R.id.grid_photos)).setAdapter(new PhotoGridAdapter());
        findViewById(R.id.btn_photo_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent data = new Intent();
                data.putExtra("photos", selected);
                setResult(RESULT_OK, data);
                finish();
            }
        });
    }

    // 最新的图片排在前面
    private void loadPhotos() {
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null, MediaStore.Images.Media.DATE_ADDED + " DESC");
        // A null cursor leaves photos empty and the grid shows nothing.
        if (cursor == null) return;
        while (cursor.moveToNext()) {
            // Column 0 is the DATA path, the only column asked for in the projection.
            photos.add(new PhotoModel(cursor.getString(0)));
        }
        cursor.close();
    }

    private class PhotoGridAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return photos.size();
        }

        @Override
        public Object getItem(int position) {
            return photos.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = getLayoutInflater().inflate(R.layout.item_photo_selector, parent, false);
            }
            final PhotoModel photo = photos.get(position);
            // Rows are recycled, so the tick state and the click listener are set afresh for this
            // position on every call.
            final CheckBox check = convertView.findViewById(R.id.cb_photo);
            ImageLoader.with(PhotoSelectorActivity.this).into(photo.getOriginalPath(), (ImageView) convertView.findViewById(R.id.iv_photo));
            check.setChecked(photo.isChecked());
            check.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // 已选满时不再勾选新的图片
                    if (!photo.isChecked() && selected.size() >= max) {
                        // A CheckBox toggles itself before onClick runs, so it is switched back
                        // off here when the limit is reached.
                        check.setChecked(false);
                        return;
                    }
                    // The model, not the view, holds the tick state, and selected mirrors it.
                    // remove finds this same object because PhotoModel has no equals of its own.
                    photo.setChecked(!photo.isChecked());
                    if (photo.isChecked()) selected.add(photo);
                    else selected.remove(photo);
                }
            });
            return convertView;
        }
    }
}
