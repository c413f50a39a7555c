/*
 * Plays audio files through one MediaPlayer that is created on first use and reused by every later
 * call. play resets the player, sets the path, prepares asynchronously and starts once prepared,
 * and it can report completion to a PlaybackCallback. The static playerOf and getListener methods
 * let the anonymous listeners reach the instance's player and its current callback.
 */
package com.zenverio.android.audio;

import android.media.MediaPlayer;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class AudioPlayer {
    private final Lazy playerLazy = LazyKt.lazy((Function0) PlayerFactory.INSTANCE);
    private PlaybackCallback listener;

    public static final MediaPlayer playerOf(AudioPlayer player) {
        return player.getPlayer();
    }

    public static final PlaybackCallback getListener(AudioPlayer player) {
        return player.listener;
    }

    private final MediaPlayer getPlayer() {
        return (MediaPlayer) this.playerLazy.getValue();
    }

    public final void pauseAndRewind() {
        getPlayer().pause();
        getPlayer().seekTo(0);
    }

    public final void play(String path, PlaybackCallback callback) {
        Intrinsics.checkParameterIsNotNull(path, "path");
        // The callback is kept in a field and read only when playback completes, so a later play
        // call changes whose onComplete runs.
        this.listener = callback;
        try {
            getPlayer().reset();
            getPlayer().setDataSource(path);
            getPlayer().prepareAsync();
            getPlayer().setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public final void onPrepared(MediaPlayer it) {
                    AudioPlayer.playerOf(AudioPlayer.this).start();
                }
            });
            // With a null callback no completion listener is set here; a listener left from an
            // earlier call then reads the null field and returns.
            if (this.listener != null) {
                getPlayer().setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public final void onCompletion(MediaPlayer it) {
                        PlaybackCallback callback = AudioPlayer.getListener(AudioPlayer.this);
                        if (callback == null) {
                            return;
                        }
                        callback.onComplete();
                    }
                });
            }
        } catch (Exception ex) {
            // Failures such as a bad path are printed and swallowed, and the caller gets no
            // signal.
            ex.printStackTrace();
        }
    }

    public final void release() {
        // stop() runs only while playing; release() runs either way.
        if (getPlayer().isPlaying()) {
            getPlayer().stop();
        }
        getPlayer().release();
    }

    /**
     * Supplies the lazy initializer: a zero-argument Kotlin function whose invoke returns a new
     * MediaPlayer.
     */
    static final class PlayerFactory extends Lambda implements Function0 {
        public static final PlayerFactory INSTANCE = new PlayerFactory();

        PlayerFactory() {
            super(0);
        }

        public final MediaPlayer createPlayer() {
            return new MediaPlayer();
        }

        @Override
        public Object invoke() {
            return createPlayer();
        }
    }

    public interface PlaybackCallback {
        void onComplete();
    }

    static final KProperty[] playerProperties = {
            (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AudioPlayer.class), "player", "getPlayer()Landroid/media/MediaPlayer;"))
    };
}
