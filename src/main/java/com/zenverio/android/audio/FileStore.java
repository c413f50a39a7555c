/*
 * One recording at a time goes open, then any number of write calls, then close: open picks a new
 * path from AudioSaveHelper and reserves 44 zero bytes, write appends PCM and adds its length to
 * dataSize, and close seeks to the start to overwrite those bytes with the real header. file is
 * null before open and after close, and write and close then return at once.
 */
package com.zenverio.android.audio;

import java.io.IOException;
import java.io.RandomAccessFile;

/**
 * Writes streamed PCM buffers into a WAV file: open() leaves room for the header, close() fills it
 * in with the sizes. The AudioRecord here is mono, 16 bit.
 */
public class FileStore {
    private static final int HEADER_SIZE = 44;
    private final AudioSaveHelper saveHelper = new AudioSaveHelper();
    private int rate = AudioConfig.INSTANCE.getWavSampleRate();
    private String path;
    private RandomAccessFile file;
    private long dataSize;

    /**
     * Takes effect at close, when the header is built.
     */
    public void setRate(int rate) {
        this.rate = rate;
    }

    public String getPath() {
        return path;
    }

    /**
     * 生成新的录音文件路径
     */
    public String createFile(String extension) {
        path = saveHelper.createFilePath(extension);
        return path;
    }

    public void open() {
        createFile(AudioConfig.INSTANCE.getWavExtension());
        dataSize = 0;
        try {
            file = new RandomAccessFile(path, "rw");
            // Empties any existing file at this path so no old bytes trail the new data.
            file.setLength(0);
            file.write(new byte[HEADER_SIZE]);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void write(byte[] data) {
        if (file == null) {
            return;
        }
        try {
            file.write(data);
            dataSize += data.length;
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void close() {
        if (file == null) {
            return;
        }
        try {
            file.seek(0);
            file.write(wavHeader(dataSize, rate, 1, 16));
        } catch (IOException e) {
            e.printStackTrace();
        }
        try {
            file.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        file = null;
    }

    private static byte[] wavHeader(long dataSize, int rate, int channels, int bits) {
        // For 16000 Hz mono 16 bit: 16000 * 1 * 16 / 8 = 32000 bytes per second.
        int byteRate = rate * channels * bits / 8;
        byte[] h = new byte[HEADER_SIZE];
        putAscii(h, 0, "RIFF");
        // Counts everything after these first 8 bytes: the 36 remaining header bytes plus the
        // data.
        putInt(h, 4, (int) (dataSize + 36));
        putAscii(h, 8, "WAVEfmt ");
        putInt(h, 16, 16);
        putShort(h, 20, 1);
        putShort(h, 22, channels);
        putInt(h, 24, rate);
        putInt(h, 28, byteRate);
        putShort(h, 32, channels * bits / 8);
        putShort(h, 34, bits);
        putAscii(h, 36, "data");
        putInt(h, 40, (int) dataSize);
        return h;
    }

    private static void putAscii(byte[] b, int off, String s) {
        for (int i = 0; i < s.length(); i++) {
            b[off + i] = (byte) s.charAt(i);
        }
    }

    private static void putInt(byte[] b, int off, int v) {
        // Little-endian, as WAV requires: the low two bytes come first.
        putShort(b, off, v);
        putShort(b, off + 2, v >> 16);
    }

    private static void putShort(byte[] b, int off, int v) {
        b[off] = (byte) v;
        b[off + 1] = (byte) (v >> 8);
    }
}
