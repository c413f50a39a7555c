/*
 * Declares Room queries for the image upload records keyed by image_url. It can read all records,
 * insert with replace on conflict, and delete by URL. ImageUploadDaoImpl carries these queries
 * out.
 */
package com.zenverio.goms.kmg.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zenverio.goms.kmg.model.json.ImageUploadModel;

import java.util.List;

@Dao
public interface ImageUploadDao {

    @Query("SELECT * FROM ali_yun_image_upload")
    List<ImageUploadModel> findAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(ImageUploadModel model);

    @Query("DELETE FROM ali_yun_image_upload WHERE image_url = :url")
    void deleteByUrl(String url);

}
