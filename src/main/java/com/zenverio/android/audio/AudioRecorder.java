/*
 * Records microphone audio in one of two modes on a single shared instance. File mode configures a
 * MediaRecorder to write mono AAC to a file from FileStore. Stream mode runs a cold Flowable on an
 * IO thread that reads PCM chunks from AudioRecord and writes them to FileStore. An int state
 * field and the recording flag coordinate the two modes: start acts only when state equals
 * initialState, and stop tells the modes apart by that state. The static accessor methods let the
 * anonymous callbacks read and set private fields.
 */
package com.zenverio.android.audio;

import io.reactivex.BackpressureStrategy;
import io.reactivex.Flowable;
import io.reactivex.FlowableEmitter;
import io.reactivex.FlowableOnSubscribe;
import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;
import io.reactivex.subscribers.DisposableSubscriber;

import android.media.AudioRecord;
import android.media.MediaRecorder;
import android.util.Log;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import java.io.IOException;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;

public final class AudioRecorder {
    private static AudioRecorder instance;
    public static final Companion Companion = new Companion(null);
    private byte[] audioBuffer;
    private final int bitDepth;
    private final int channels;
    private final int encoding;
    private FileStore fileStore;
    /**
     * Has no assignment, so it is 0; the constructor sets state to it, which is the value start
     * requires.
     */
    private int initialState;
    /**
     * Set on each accepted start and compared in stop to apply the one-second minimum.
     */
    private long lastStartTime;
    private OnFileSavedListener listener;
    private final int noState;
    private final int preparingState;
    private MediaRecorder recorder;
    private AtomicBoolean recording;
    private final int recordingState;
    private int recordRate;
    private final int sampleRate;
    private int state;
    private final int stoppingState;
    private Disposable subscription;
    private final Flowable<byte[]> audioFlowable;
    /**
     * Checked before each read in the stream loop; a read happens only while it is false.
     */
    private final AtomicBoolean stopRequested;

    /**
     * These static bridges expose private fields to the anonymous classes, which call them instead
     * of touching the fields.
     */
    public static final MediaRecorder getRecorder(AudioRecorder recorder) {
        return recorder.recorder;
    }

    public static final FileStore getFileStore(AudioRecorder recorder) {
        return recorder.fileStore;
    }

    public static final int getState(AudioRecorder recorder) {
        return recorder.state;
    }

    public static final OnFileSavedListener getListener(AudioRecorder recorder) {
        return recorder.listener;
    }

    public static final int getInitialState(AudioRecorder recorder) {
        return recorder.initialState;
    }

    public static final byte[] getBuffer(AudioRecorder recorder) {
        return recorder.audioBuffer;
    }

    public static final AtomicBoolean getStopRequested(AudioRecorder recorder) {
        return recorder.stopRequested;
    }

    public static final AtomicBoolean getRecording(AudioRecorder recorder) {
        return recorder.recording;
    }

    public static final int getRecordingState(AudioRecorder recorder) {
        return recorder.recordingState;
    }

    public static final int getStoppingState(AudioRecorder recorder) {
        return recorder.stoppingState;
    }

    public static final int getRecordRate(AudioRecorder recorder) {
        return recorder.recordRate;
    }

    public static final void setInstance(AudioRecorder generalCase) {
        instance = generalCase;
    }

    public static final class Companion {
        private Companion() {
        }

        public Companion(DefaultConstructorMarker marker) {
            this();
        }

        /**
         * Double-checked creation: the second null test inside the lock keeps two threads that
         * both saw null from each creating an instance.
         */
        public final AudioRecorder getInstance() {
            if (AudioRecorder.peekInstance() == null) {
                synchronized (Reflection.getOrCreateKotlinClass(AudioRecorder.class)) {
                    if (AudioRecorder.peekInstance() == null) {
                        AudioRecorder.setInstance(new AudioRecorder(null));
                    }
                }
            }
            AudioRecorder recorder = AudioRecorder.peekInstance();
            if (recorder != null) {
                return recorder;
            }
            // Not reached once an instance has been stored above; the throw only satisfies the
            // compiler.
            Intrinsics.throwNpe();
            throw null;
        }
    }

    private final void resetState() {
        this.state = this.noState;
        markNotRecording();
    }

    public final void stop() {
        // In stream mode state has moved to recordingState (1) or stoppingState (3), not
        // initialState (0), so fileRecording is false and clearing the flag alone ends the read
        // loop. In file mode state stays 0 while recording is true, so the MediaRecorder is
        // stopped.
        boolean fileRecording = isRecording() && this.state == this.initialState;
        if (isRecording()) {
            markNotRecording();
        }
        if (!fileRecording) {
            return;
        }
        // A stop within 1000 ms of start is deferred: with start at 0 ms and stop at 400 ms,
        // Observable.timer stops the recorder at about 1400 ms.
        if (System.currentTimeMillis() - this.lastStartTime < 1000) {
            Observable.timer(1, TimeUnit.SECONDS).subscribe((Consumer) new Consumer() {
                public final void accept(Long l) {
                    MediaRecorder recorder = AudioRecorder.getRecorder(AudioRecorder.this);
                    if (recorder != null) {
                        recorder.stop();
                    }
                }

                @Override
                public void accept(Object obj) {
                    accept((Long) obj);
                }
            });
        } else {
            MediaRecorder mediaRecorder = this.recorder;
            if (mediaRecorder != null) {
                mediaRecorder.stop();
            }
        }
    }

    public final void start(boolean useStream, OnFileSavedListener savedListener) {
        this.listener = savedListener;
        // Calls are ignored while state holds any value other than initialState, for example
        // during a stream; after a stream completes or fails, the subscriber sets it back.
        if (this.state == this.initialState) {
            this.lastStartTime = System.currentTimeMillis();
            if (useStream) {
                AudioConfig audioConfig = AudioConfig.INSTANCE;
                // useStream is true in this branch, so the ternary always yields getSampleRate
                // (44100), which replaces the 8000 set in the constructor.
                this.recordRate = useStream ? audioConfig.getSampleRate() : audioConfig.getWavSampleRate();
                // The rate reaches the store before startStream, because the Flowable opens the
                // store later on the IO thread.
                this.fileStore.setRate(this.recordRate);
                this.state = this.recordingState;
                startStream();
                return;
            }
            // File mode sets the flag but leaves state at initialState, which is what stop checks
            // for.
            this.recording.set(true);
            if (this.recorder == null) {
                this.recorder = new MediaRecorder();
            }
            MediaRecorder mediaRecorder = this.recorder;
            if (mediaRecorder != null) {
                // Every setting is applied again on each start because the same recorder object is
                // reused; the rate here is this.sampleRate (16000), not the one from AudioConfig.
                mediaRecorder.setAudioSource(MediaRecorder.AudioSource.MIC);
                mediaRecorder.setOutputFormat(MediaRecorder.OutputFormat.MPEG_4);
                mediaRecorder.setAudioSamplingRate(this.sampleRate);
                mediaRecorder.setAudioChannels(1);
                // The listener receives the output path after prepare() and start() run.
                String path = this.fileStore.createFile(AudioConfig.INSTANCE.getAacExtension());
                mediaRecorder.setOutputFile(path);
                mediaRecorder.setAudioEncoder(MediaRecorder.AudioEncoder.AAC);
                // A prepare failure is printed, the recorder is reset and start() is not called.
                try {
                    mediaRecorder.prepare();
                } catch (IOException ex) {
                    ex.printStackTrace();
                    // reset returns the recorder to its idle state so the next start can configure
                    // it again.
                    mediaRecorder.reset();
                    markNotRecording();
                    return;
                }
                mediaRecorder.start();
                if (savedListener != null) {
                    savedListener.onSaved(path);
                }
            }
        }
    }

    public final boolean isRecording() {
        return this.recording.get();
    }

    private final void startStream() {
        this.recording.set(true);
        // subscribeOn(Schedulers.io()) runs the blocking read loop of the Flowable off the calling
        // thread; the returned subscriber is kept in subscription.
        this.subscription = this.audioFlowable.subscribeOn(Schedulers.io()).subscribeWith(new DisposableSubscriber<byte[]>() {

            public void onNext(byte[] buffer) {
                FileStore store = AudioRecorder.getFileStore(AudioRecorder.this);
                // The emitted array is a copy holding only the bytes of one read.
                if (buffer == null) {
                    Intrinsics.throwNpe();
                }
                store.write(buffer);
            }

            @Override
            public void onComplete() {
                // Putting state back to initialState is what lets the next start call through.
                AudioRecorder.getFileStore(AudioRecorder.this).close();
                AudioRecorder.setState(AudioRecorder.this, AudioRecorder.getInitialState(AudioRecorder.this));
            }

            @Override
            public void onError(Throwable t) {
                // Errors are printed, the store is closed and state returns to initialState.
                if (t != null) {
                    String message = t.getMessage();
                    System.out.println(message);
                }
                AudioRecorder.this.markNotRecording();
                AudioRecorder.getFileStore(AudioRecorder.this).close();
                AudioRecorder.setState(AudioRecorder.this, AudioRecorder.getInitialState(AudioRecorder.this));
            }
        });
    }

    private final void markNotRecording() {
        this.recording.set(false);
    }

    public interface OnFileSavedListener {
        void onSaved(String path);
    }

    private AudioRecorder() {
        this.noState = -1;
        this.recordingState = 1;
        this.preparingState = 2;
        this.stoppingState = 3;
        this.channels = 1;
        this.sampleRate = 16000;
        this.bitDepth = 16;
        this.encoding = 2;
        this.state = this.initialState;
        this.recordRate = 8000;
        this.fileStore = new FileStore();
        this.stopRequested = new AtomicBoolean(false);
        this.recording = new AtomicBoolean(false);
        // Flowable.create is cold, so each subscription runs this body again with a new
        // AudioRecord. With DROP, chunks emitted while the subscriber has no outstanding request
        // are discarded.
        this.audioFlowable = Flowable.create(new FlowableOnSubscribe<byte[]>() {
            @Override
            public final void subscribe(FlowableEmitter<byte[]> emitter) {
                Intrinsics.checkParameterIsNotNull(emitter, "emitter");
                // Uses recordRate, which start sets, and a 4096-byte buffer size that matches the
                // read size below.
                AudioRecord record = new AudioRecord(MediaRecorder.AudioSource.MIC, AudioRecorder.getRecordRate(AudioRecorder.this), AudioConfig.INSTANCE.getBitDepth(), AudioConfig.INSTANCE.getChannelCount(), 4096);
                // The store is opened before its path is passed to the listener.
                AudioRecorder.getFileStore(AudioRecorder.this).open();
                OnFileSavedListener listener = AudioRecorder.getListener(AudioRecorder.this);
                if (listener != null) {
                    listener.onSaved(AudioRecorder.getFileStore(AudioRecorder.this).getPath());
                }
                try {
                    // Moving from recordingState to stoppingState keeps state away from
                    // initialState for the whole capture.
                    if (AudioRecorder.getState(AudioRecorder.this) == AudioRecorder.getRecordingState(AudioRecorder.this)) {
                        AudioRecorder.setState(AudioRecorder.this, AudioRecorder.getStoppingState(AudioRecorder.this));
                    }
                    record.startRecording();
                    // One 4096-byte array is allocated for each capture and refilled by every
                    // read.
                    AudioRecorder.setBuffer(AudioRecorder.this, new byte[4096]);
                    do {
                        if (!AudioRecorder.getStopRequested(AudioRecorder.this).get()) {
                            // read blocks until audio arrives and returns the byte count or a
                            // negative error code.
                            int read = record.read(AudioRecorder.getBuffer(AudioRecorder.this), 0, 4096);
                            byte[] buffer = AudioRecorder.getBuffer(AudioRecorder.this);
                            if (buffer == null) {
                                Intrinsics.throwNpe();
                            }
                            if (read > 0) {
                                emitter.onNext(Arrays.copyOf(buffer, read));
                            }
                            // A read of 0 bytes or an error code is not emitted. It sets state to
                            // noState and clears recording, which ends the loop after this pass.
                            if (read <= 0) {
                                Log.e(AudioRecorder.class.getSimpleName(), "error: " + read);
                                AudioRecorder.resetAfterError(AudioRecorder.this);
                            }
                        }
                    } while (AudioRecorder.getRecording(AudioRecorder.this).get());
                } finally {
                    // The AudioRecord is released even when onNext or read throws; Flowable.create
                    // then sends the exception to onError instead of reaching onComplete.
                    record.release();
                }
                emitter.onComplete();
            }
        }, BackpressureStrategy.DROP);
    }

    public AudioRecorder(DefaultConstructorMarker dcm) {
        this();
    }

    public static final AudioRecorder peekInstance() {
        return instance;
    }

    public static final void resetAfterError(AudioRecorder recorder) {
        recorder.resetState();
    }

    public static final void setState(AudioRecorder recorder, int it) {
        recorder.state = it;
    }

    public static final void setBuffer(AudioRecorder recorder, byte[] it) {
        recorder.audioBuffer = it;
    }
}
