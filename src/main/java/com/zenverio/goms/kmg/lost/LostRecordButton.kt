/*
 * Drives a press-and-hold voice recording from touch events on a single image button. A long click
 * asks for storage and audio permissions, then starts the recorder, the recording dialog and a
 * one-second timer. After that, onTouchEvent follows the finger and switches between recording and
 * cancel by how far it moves above the view. On release the button either reports the path and
 * seconds through RecordListener, shows a too-short hint, or discards the file through
 * LostRecordUploader. The flags recording, recordReady and cancelled are shared by the permission
 * callback, the timer and touch handling, and reset() runs after each outcome so the next press
 * starts from idle.
 */
package com.zenverio.goms.kmg.lost

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.zenverio.android.audio.AudioRecorder
import com.zenverio.goms.appfmk.base.BaseActivity
import com.zenverio.goms.appfmk.dialog.ToastHelper
import com.zenverio.goms.appfmk.util.DisplayUtils
import com.zenverio.goms.appfmk.util.LogUtil
import com.zenverio.goms.appfmk.util.ToastUtil
import com.zenverio.goms.kmg.R
import com.zenverio.goms.kmg.util.GeneralUtils
import com.tbruyelle.rxpermissions2.RxPermissions
import java.util.concurrent.TimeUnit

/**
 * Press-and-hold button for recording a voice note on the lost (失物招領) page.
 *
 * Behaviour:
 * - Long-press: starts recording (requires WRITE_EXTERNAL_STORAGE + RECORD_AUDIO),
 *   or shows a hint once the audio limit is reached.
 * - Tap or long-press while the button's bottom is above the screen height: hides the soft keyboard.
 * - Drag-up-then-release: cancels the recording.
 * - Release: finishes recording, reports the file path & duration via [RecordListener].
 */
class LostRecordButton @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyle: Int = 0
) : LinearLayout(context, attrs, defStyle) {

    /**
     * State codes; setState only reacts when the code actually changes.
     */
    private val STATE_IDLE      = 0x1
    private val STATE_RECORDING = 0x2//正在录音中
    private val STATE_CANCEL    = 0x3      //需要取消了


    private var state = STATE_IDLE
    /**
     * Pixels above the view's top edge the finger must pass before the state turns to cancel.
     */
    private val MAX_MOVE_DISTANCE = 120
    private val MAX_DURATION = 60L // 最多60秒
    private val MAX_AUDIO_COUNT = 5 // 最多录5条
    /**
     * Set when the finger lifts before the permission callback has started recording, so that
     * callback returns without starting; it is cleared on the next down or up.
     */
    private var cancelled = false
    private var recording = false//是否在录音
    private var recordReady = false //按下时录音机是否已启动
    private var elapsedSeconds = 0L //时间
    private var timerDisposable: Disposable? = null
    private var filePath: String? = null
    /**
     * Number of voice notes already held, supplied through setAudioNum and compared with
     * MAX_AUDIO_COUNT.
     */
    private var audioNum = 0


    private val recordingDialog: RecordingDialog by lazy {
        RecordingDialog(
            context
        )
    }
    private val audioRecorder: AudioRecorder by lazy {
        val companion: AudioRecorder.Companion = AudioRecorder.Companion
        companion.getInstance()
    }

    private var recordListener: RecordListener? = null

    init {
        val imageView = ImageView(context).apply {
            layoutParams = LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
            setImageDrawable(
                resources.getDrawable(R.drawable.ic_lost_page_voice)
            )
        }
        addView(imageView)

        // 1. 短按：按钮未贴底时收起键盘
        setOnClickListener {
            if (isAtScreenBottom()) {
                return@setOnClickListener
            } else {
                // Cast requires the hosting context to be a BaseActivity, otherwise this throws
                // ClassCastException.
                GeneralUtils.hideKeyboard(context as BaseActivity)
            }
        }

        // 2. 长按开始录音，按钮未贴底时收起键盘
        setOnLongClickListener {
            // Recording can only start when the button reaches the screen bottom and the note
            // limit is not reached; otherwise the long click just hides the keyboard.
            if (isAtScreenBottom()) {
                if (!isAudioFull()) {
                    requestPermissionsAndStart()
                } else {
                    // 超过上限，提示
                    showMaxAudioToast()
                }
            } else {
                GeneralUtils.hideKeyboard(context as BaseActivity)
            }
            true // 消费长按事件
        }
    }

    private fun setState(newState: Int) {
        // Returning early on an unchanged state keeps repeated ACTION_MOVE events from showing the
        // dialog again.
        if (state == newState) return
        state = newState
        when (state) {
            STATE_IDLE -> {
            }

            STATE_RECORDING -> {
                // ACTION_DOWN enters this state before the permission callback has run, and this
                // check keeps the dialog hidden until recording has really begun.
                if (recording) {
                    recordingDialog.showRecording()
                }
            }

            STATE_CANCEL -> recordingDialog.showCancelHint()
        }
    }

    /**
     * Stops the recorder and the timer. The too-short branch passes false so the dialog stays up
     * showing its hint.
     */
    fun release(dismissDialog: Boolean = true) {
        if (dismissDialog) {
            recordingDialog.dismissDialog()
        }
        audioRecorder.stop()
        timerDisposable?.dispose()
        timerDisposable = null
    }

    private fun isAtScreenBottom(): Boolean {
        // Compares the view's bottom, measured in its parent, with the screen height; both touch
        // recording and the long click depend on this.
        return bottom >= DisplayUtils.getScreenHeight(context)
    }

    @SuppressLint("CheckResult")
    private fun requestPermissionsAndStart() {
        val activity = context as Activity
        // The callback can arrive after the finger has already lifted, which is the case the
        // cancelled flag records.
        RxPermissions(activity)
            .request(
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO
            )
            .subscribe { flag ->
                if (flag) {
                    // The finger was lifted while the request was pending, so nothing is started
                    // and the flag is consumed.
                    if (cancelled) {
                        cancelled = false
                        return@subscribe
                    }
                    recordReady = true
                    recording = true
                    recordingDialog.showRecording()
                    startTimer()
                    // The path arrives through this callback and is kept for onRecordFinished and
                    // for file removal; until then it is null.
                    audioRecorder.start(false) { path ->
                        filePath = path
                        LogUtil.logInfo("LostRecord", "onFilePath==$filePath---$elapsedSeconds")
                    }
                } else {
                    // On denial, any recorder or timer is released and the state is reset before
                    // the hint is shown.
                    discardRecording()
                    val hint = context.getString(R.string.open_storage_and_recording_permissions)
                    ToastHelper().show(context as Activity, hint)
                }
            }
    }

    private fun startTimer() {
        // intervalRange(1, 61, 1 s delay, 1 s period) emits 1 through 61 on the main thread.
        // Values 1 to 60 become elapsedSeconds, and the 61st, about 61 seconds after start, ends
        // the recording as if the finger had lifted.
        timerDisposable = Observable.intervalRange(
            1,
            MAX_DURATION + 1,
            1,
            1,
            TimeUnit.SECONDS,
            AndroidSchedulers.mainThread()
        ).subscribe { itTime ->
            if (itTime <= MAX_DURATION) {
                elapsedSeconds = itTime
                LogUtil.logInfo("LostRecord", "time--$elapsedSeconds")
            } else {
                LogUtil.logInfo("LostRecord", "time is out --$itTime")

                // Mirrors the ACTION_UP branches: a recording state is reported and reset, and a
                // cancel state is discarded.
                if (state == STATE_RECORDING) {
                    recordListener?.onRecordFinished(filePath, elapsedSeconds.toInt())
                    release()
                    reset()
                } else if (state == STATE_CANCEL) {
                    discardRecording()
                }
            }

        }
    }

    /**
     * Only disposes the subscription; unlike release(), it leaves the field and the recorder as
     * they are.
     */
    fun stopTimer() {
        timerDisposable?.dispose()
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {


        // Off the screen bottom or at the note limit, touches go straight to default handling, so
        // taps and long clicks still fire.
        if (!isAtScreenBottom() || isAudioFull()) {
            return super.onTouchEvent(event)
        }

        when (event?.action) {
            MotionEvent.ACTION_DOWN -> {
                if (cancelled) {
                    cancelled = false
                }
                setState(STATE_RECORDING)
            }

            MotionEvent.ACTION_MOVE -> {
                if (recording) {
                    // Event y is relative to the view, so a negative value lies above it; for
                    // example, y = -130 cancels, while y = -100 keeps recording.
                    val newState = if (event!!.y < 0 && Math.abs(event.y) > MAX_MOVE_DISTANCE) {
                        STATE_CANCEL
                    } else {
                        STATE_RECORDING
                    }
                    setState(newState)
                }
            }

            MotionEvent.ACTION_UP -> {
                // Recording has not started yet because the permission callback is still pending,
                // so cancelled is set for that callback and the state is reset.
                if (!recordReady) {
                    cancelled = true
                    reset()
                    LogUtil.logInfo("LostRecord", "up:record not ready")
                    return super.onTouchEvent(event)
                }
                if (cancelled) {
                    cancelled = false
                }
                // elapsedSeconds only becomes 1 at the timer's first tick, so a release within
                // about a second counts as too short; the file is deleted and the dialog keeps the
                // hint.
                if (recording && elapsedSeconds < 1F && state != STATE_CANCEL) {
                    recordingDialog.showRecordTooShort()
                    release(false)
                    filePath?.let { LostRecordUploader.removeFileDelayed(it) }
                    reset()
                } else if (state == STATE_RECORDING) {
                    // Receives the path, possibly null, and whole seconds; for example, 12 after
                    // twelve ticks.
                    recordListener?.onRecordFinished(filePath, elapsedSeconds.toInt())
                    release()
                    reset()
                } else if (state == STATE_CANCEL) {
                    discardRecording()
                }
            }
        }
        // Always delegating to super keeps the click and long-click listeners working, and the
        // long click is what starts recording.
        return super.onTouchEvent(event)
    }

    @SuppressLint("CheckResult")
    private fun discardRecording() {
        // Stops recorder, timer and dialog, deletes the file after a short delay, then returns to
        // idle.
        release()
        filePath?.let { LostRecordUploader.removeFileDelayed(it) }
        reset()
    }

    /**
     * Clears all per-recording state; setting STATE_IDLE last changes nothing on the dialog
     * itself.
     */
    private fun reset() {
        recording = false
        recordReady = false

        elapsedSeconds = 0

        filePath = null
        setState(STATE_IDLE)
    }

    private fun isAudioFull(): Boolean {
        // True only when audioNum equals MAX_AUDIO_COUNT, which is 5.
        return audioNum == MAX_AUDIO_COUNT
    }

    private fun showMaxAudioToast() {
        ToastUtil.showToastDebounced(
            context.getString(R.string.record_up_to_five_voices)
        )
    }

    fun setAudioNum(audioNum: Int) {
        this.audioNum = audioNum
    }

    fun setOnRecordListener(recordListener: RecordListener) {
        this.recordListener = recordListener
    }


    /**
     * Implemented by the host to receive each finished recording; cancelled and too-short
     * recordings never reach it.
     */
    interface RecordListener {
        fun onRecordFinished(path: String?, duration: Int)
    }
}
