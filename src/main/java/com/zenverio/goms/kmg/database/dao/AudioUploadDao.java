/*
 * Declares Room queries for the audio upload records keyed by audio_url. It can look up one record
 * or all records, insert with replace on conflict, and delete by URL. AudioUploadDaoImpl carries
 * these queries out.
 */
package com.zenverio.goms.kmg.database.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.zenverio.goms.kmg.model.json.AudioUploadModel;

import java.util.List;

@Dao
public interface AudioUploadDao {

    @Query("SELECT * FROM ali_yun_lost_audio_upload WHERE audio_url = :url")
    AudioUploadModel findByUrl(String url);

    @Query("SELECT * FROM ali_yun_lost_audio_upload")
    List<AudioUploadModel> findAll();

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void insert(AudioUploadModel model);

    @Query("DELETE FROM ali_yun_lost_audio_upload WHERE audio_url = :url")
    void deleteByUrl(String url);

}
