/*
 * Holds fixed audio settings in static fields that the static initializer fills once; they are
 * read through getters on the single INSTANCE. The values are the extensions .wav and .aac, the
 * sample rates 8000 and 44100, a bit depth of 16 and a channel count of 2.
 */
package com.zenverio.android.audio;

public final class AudioConfig {
    public static final AudioConfig INSTANCE;
    private static final int bitsPerSample = 16;
    private static final int bufferSize = 4096;
    private static final int channelConfig = 2;
    private static int bitDepth;
    private static int channelCount;
    private static String wavExtension;
    private static String aacExtension;
    private static int wavSampleRate;
    private static int sampleRate;

    public final String getWavExtension() {
        return wavExtension;
    }

    public final String getAacExtension() {
        return aacExtension;
    }

    public final int getWavSampleRate() {
        return wavSampleRate;
    }

    public final int getSampleRate() {
        return sampleRate;
    }

    public final int getBitDepth() {
        return bitDepth;
    }

    public final int getChannelCount() {
        return channelCount;
    }

    private AudioConfig() {
    }

    static {
        wavExtension = ".wav";
        aacExtension = ".aac";
        wavSampleRate = 8000;
        sampleRate = 44100;
        // bitDepth takes its 16 from the bitsPerSample constant; the other values are literals.
        bitDepth = bitsPerSample;
        channelCount = 2;
        INSTANCE = new AudioConfig();
    }
}
