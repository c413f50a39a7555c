/*
 * Configurable front end that compresses an image into an "images" folder under the app cache,
 * either at once through compressToPath or lazily as a Flowable. Settings default to 612x816, JPEG
 * at quality 80. They are read at each call, so a setter affects every later compression.
 */
package com.zenverio.goms.kmg.imagecompress;

import io.reactivex.Flowable;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.util.concurrent.Callable;

public class ImageCompressor {

    /** 最大宽度 */
    private int maxWidth = 612;
    /** 最大高度 */
    private int maxHeight = 816;
    /** 压缩格式 */
    private Bitmap.CompressFormat format = Bitmap.CompressFormat.JPEG;
    /** 图片质量 */
    private int quality = 80;

    private String cacheDir;

    public ImageCompressor(Context context) {
        // Output root; every target name given to this class is resolved under it.
        cacheDir = context.getCacheDir().getPath() + File.separator + "images";
    }

    public Flowable<File> compress(File file) {
        // Keeps the source file name, so two sources with the same name write to the same cache
        // file.
        return compressAsync(file, file.getName());
    }

    /**
     * Setters return this so calls can be chained.
     */
    public ImageCompressor setMaxWidth(int maxWidth) {
        this.maxWidth = maxWidth;
        return this;
    }

    public ImageCompressor setMaxHeight(int maxHeight) {
        this.maxHeight = maxHeight;
        return this;
    }

    public ImageCompressor setQuality(int quality) {
        this.quality = quality;
        return this;
    }

    public File compressToPath(File imageFile, String compressedFilePath) throws IOException {
        // compressedFilePath is appended to cacheDir, so it is a relative name, not an absolute
        // path.
        return ImageCompressUtils.saveCompressed(imageFile, maxWidth, maxHeight, format, quality, cacheDir + File.separator + compressedFilePath);
    }

    /** 订阅时才执行压缩，IOException 以错误结果返回 */
    public Flowable<File> compressAsync(final File file, final String fileName) {
        // No scheduler is applied, so the work runs on whichever thread subscribes, and each new
        // subscription compresses again.
        return Flowable.defer(new Callable<Flowable<File>>() {
            @Override public Flowable<File> call() {
                try {
                    return Flowable.just(compressToPath(file, fileName));
                } catch (IOException e) {
                    return Flowable.error(e);
                }
            }
        });
    }
}
