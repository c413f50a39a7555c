/*
 * Binds recorded audio clips as rows whose play button widens with the clip's time, and drives one
 * shared AudioPlayer so that tapping a row stops any other row marked as playing. Playback state
 * lives in each item's isPlaying flag, and every change calls notifyDataSetChanged so that
 * onBindViewHolder redraws icons from it. When deletion is enabled, a tap plays a local original
 * file or the url directly. Otherwise prepareAudio first looks up a cached record in the database
 * on an IO thread. playAudio clears the flag when playback completes. In delete mode, a delete
 * icon removes the item from the adapter's list, posts whether the list is now empty, and hands
 * the item to LostRecordUploader.
 */
package com.zenverio.goms.kmg.common.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenverio.android.audio.AudioPlayer
import com.zenverio.android.util.ImageLoader
import com.zenverio.android.util.ScreenUtils
import com.zenverio.goms.appfmk.util.LogUtil
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.application.GOMSApplication
import com.zenverio.goms.kmg.database.AppDatabase
import com.zenverio.goms.kmg.lost.LostRecordUploader
import com.zenverio.goms.kmg.model.event.LostReportEvent
import com.zenverio.goms.kmg.model.json.AudioUploadModel
import de.greenrobot.event.EventBus
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import me.drakeet.multitype.ItemViewBinder
import java.io.File

class LostRecordAdapter(private val context: Context, private val isClearVisible: Boolean, private val player: AudioPlayer) : ItemViewBinder<AudioUploadModel, LostRecordAdapter.LostRecordViewHolder>() {

    /**
     * Width bounds are fixed once from the screen width at construction: 65% for the time-scaled
     * part and 10% as the minimum, with MAX_TIME as the time that fills the scaled part.
     */
    private val screenWidth: Int = ScreenUtils.getScreenWidth(context)
    private val MAX_WIDTH: Int = (screenWidth * 0.65).toInt()
    private val MIN_WIDTH: Int = (screenWidth * 0.1).toInt()
    private val MAX_TIME = 60

    override fun onCreateViewHolder(inflater: LayoutInflater, parent: ViewGroup): LostRecordViewHolder {
        val view = inflater.inflate(R.layout.item_lost_records_list, parent, false)
        return LostRecordViewHolder(view)
    }

    /**************************** item特殊操作 ******************************/
    class LostRecordViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView)

    override fun onBindViewHolder(holder: LostRecordViewHolder, item: AudioUploadModel) {

        //变长的布局
        val frameLayoutPlay = holder.itemView.findViewById<FrameLayout>(R.id.flLostRecordPlay)!!
        val layoutParams = frameLayoutPlay.layoutParams as RelativeLayout.LayoutParams
        /**
         * Width is MIN_WIDTH plus an integer step per unit of time. For example, on a 1080-pixel
         * screen MAX_WIDTH is 702, 702 / 60 truncates to 11, and a time of 10 gives 108 + 110 =
         * 218 pixels.
         */
        layoutParams.width = MIN_WIDTH + MAX_WIDTH / MAX_TIME * item.time!!

        //图片的布局
        if (item.isPlaying) {
            // The icon depends only on isPlaying, which is why every state change below ends with
            // notifyDataSetChanged.
            ImageLoader.with(context).into(R.drawable.ic_lost_playing_voice, holder.itemView.findViewById(R.id.ivLostRecordPlay))
        } else {
            holder.itemView.findViewById<ImageView>(R.id.ivLostRecordPlay)!!.setImageDrawable(context.resources.getDrawable(R.drawable.ic_lost_play_voice))
        }
        //点击item播放语音
        holder.itemView.findViewById<FrameLayout>(R.id.flLostRecordPlay)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                // Tapping the row that is already playing stops the shared player, clears its flag
                // and rebinds.
                if (item.isPlaying) {
                    //暂停并复位播放器
                    player.pauseAndRewind()
                    //修改图标
                    holder.itemView.findViewById<ImageView>(R.id.ivLostRecordPlay)!!.setImageDrawable(context.resources.getDrawable(R.drawable.ic_lost_play_voice))
                    //当前audio不在播放
                    item.isPlaying = false
                    adapter.notifyDataSetChanged()
                } else {
                    //将数据中之前播放的audio也要设置图标成为未播放的图标，同时也要将播放器复位
                    for (obj in adapter.items) {
                        // The cast assumes the adapter holds only AudioUploadModel items; any
                        // other type throws ClassCastException.
                        val audioUpload = obj as AudioUploadModel
                        //不是当前播放的audio并且正在播放
                        if (audioUpload.url != item.url && audioUpload.isPlaying) {
                            audioUpload.isPlaying = false
                            // Rows are matched by url. Each other row still flagged as playing is
                            // cleared, and the shared player is reset before this row starts.
                            player.pauseAndRewind()
                        }
                    }
                    //修改图标
                    ImageLoader.with(context).into(R.drawable.ic_lost_playing_voice, holder.itemView.findViewById(R.id.ivLostRecordPlay))
                    //当前audio在播放
                    item.isPlaying = true
                    adapter.notifyDataSetChanged()
                    //可删除时直接播放
                    if (isClearVisible) {
                        // With deletion enabled, an existing local original file is played first;
                        // otherwise the url is used without a database lookup.
                        if (!item.getAudioOriginalPath().isNullOrEmpty() && File(item.getAudioOriginalPath()).exists()) {
                            //播放本地
                            playAudio(item.getAudioOriginalPath()!!, item, holder)
                        } else {
                            // With no local file and an empty url there is nothing to play, so the
                            // flag set above is undone and the list is rebound.
                            if (item.url.isEmpty()) {
                                item.isPlaying = false
                                adapter.notifyDataSetChanged()
                                return
                            }
                            playAudio(item.url, item, holder)
                        }
                    } else {
                        //先查询本地缓存再播放
                        prepareAudio(item, holder)
                    }
                }
            }
        })

        //时间文字修改
        holder.itemView.findViewById<TextView>(R.id.tvLostRecordTime)!!.text = "${item.time}″"

        if (isClearVisible) {
            holder.itemView.findViewById<ImageView>(R.id.ivLostRecordDelete)!!.setOnClickListener(View.OnClickListener {
                // The guard skips taps that arrive after the list has already been emptied.
                if (adapter.items.isNotEmpty()) {
                    // The cast lets remove edit the adapter's own list in place, so the rebind and
                    // the emptiness check below both see the item gone.
                    val kotlinAudios = adapter.items as MutableCollection<AudioUploadModel>
                    //将其从列表中删除
                    kotlinAudios.remove(item)
                    //刷新界面
                    adapter.notifyDataSetChanged()
                    //通知列表是否已清空
                    EventBus.getDefault().post(LostReportEvent.LostRecordClearEvent(adapter.items.isEmpty()))
                    //将其删除
                    LostRecordUploader.removeAudioDelayed(item)
                }
            })
        }

        /**
         * When deletion is disabled, no delete listener is set and the icon is hidden, so it
         * cannot be tapped.
         */
        holder.itemView.findViewById<ImageView>(R.id.ivLostRecordDelete)!!.visibility = if (isClearVisible) View.VISIBLE else View.GONE

    }

    /**
     * 先确保这个音频的正确性，根据url查询，如果存在的话就能确保它是正确的地址
     */
    @SuppressLint("CheckResult")
    private fun prepareAudio(audio: AudioUploadModel, holder: LostRecordViewHolder) {
        // The database lookup runs on the IO scheduler and the result is handled on the main
        // thread. When no record matches the url, the elvis operator falls back to the item
        // itself.
        Observable.just<AudioUploadModel>(audio)
                .map {
                    //查询本地缓存，查不到时沿用原数据
                    AppDatabase.getDatabase(GOMSApplication.appContext).audioUploadDao.findByUrl(audio.url) ?: it
                }
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(Consumer { audioUploadModel ->
                    if (audioUploadModel.getAudioOriginalPath() != null && File(audioUploadModel.getAudioOriginalPath()).exists()) {
                        //表示原始音频文件还存在
                        playAudio(audioUploadModel.getAudioOriginalPath()!!, audio, holder)
                    } else {
                        //音频被删或进行重新的优化压缩操作
                        LostRecordUploader.downloadAudio(audio)
                        // After the download is requested, a non-empty url is played directly.
                        // With no url, the flag is cleared and the row rebinds as stopped.
                        if (audio.url.isNotEmpty()) {
                            //播放网络地址
                            playAudio(audio.url, audio, holder)
                        } else {
                            audio.isPlaying = false
                            adapter.notifyDataSetChanged()
                        }
                    }
                }, Consumer<Throwable> { it.printStackTrace() })
    }

    /**
     * The model passed in is the adapter's own item, not the looked-up copy, so the completion
     * callback clears the flag that onBindViewHolder reads.
     */
    private fun playAudio(url: String, audioUploadModel: AudioUploadModel, holder: LostRecordViewHolder) {
        LogUtil.logInfo("LostRecord", "play url--$url")
        player.play(url, object : AudioPlayer.PlaybackCallback {
            // On completion the player is reset and the flag is cleared. The full rebind then
            // redraws icons from isPlaying, even if this holder now shows another row.
            override fun onComplete() {
                //如果播放完成，重置UI
                player.pauseAndRewind()
                //修改图标
                holder.itemView.findViewById<ImageView>(R.id.ivLostRecordPlay)!!.setImageDrawable(context.resources.getDrawable(R.drawable.ic_lost_play_voice))
                //当前audio不在播放
                audioUploadModel.isPlaying = false
                adapter.notifyDataSetChanged()
            }
        })
    }
}
