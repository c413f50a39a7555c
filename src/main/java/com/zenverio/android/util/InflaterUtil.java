/*
 * Decompresses a whole zlib buffer in one call, filling an in-memory output 4 KB at a time until
 * the inflater reports the stream's end.
 */
package com.zenverio.android.util;

import java.io.ByteArrayOutputStream;
import java.util.zip.Inflater;

public class InflaterUtil {

    /**
     * 解压 zlib (deflate) 压缩的数据
     */
    public static byte[] inflate(byte[] data) throws Exception {
        Inflater inflater = new Inflater();
        inflater.setInput(data);
        ByteArrayOutputStream out = new ByteArrayOutputStream(data.length * 2);
        byte[] buf = new byte[4096];
        try {
            // Without the zero-progress check below, this loop would spin forever on a truncated
            // stream, because finished() never turns true.
            while (!inflater.finished()) {
                int n = inflater.inflate(buf);
                // No progress and no more input: the stream is truncated.
                if (n == 0 && (inflater.needsInput() || inflater.needsDictionary())) {
                    throw new java.util.zip.DataFormatException("truncated data");
                }
                out.write(buf, 0, n);
            }
        } finally {
            inflater.end();
        }
        return out.toByteArray();
    }
}
