/*
 * Decodes an image file at reduced resolution, turns it upright from its EXIF orientation, and
 * writes it re-encoded to a target path. saveCompressed drives the flow: it makes sure the target
 * directory exists, then calls decodeSampledBitmap. That method first reads only the image bounds
 * so calculateInSampleSize can pick a power-of-two subsampling factor, then does the real decode
 * and rotation. No state is shared between calls.
 */
package com.zenverio.goms.kmg.imagecompress;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

class ImageCompressUtils {

    /**
     * Doubles the factor while both scaled sides stay at or above the requested ones, so it stops
     * at the first factor where either side drops below. Example: 4000x3000 against 612 wide and
     * 816 high goes 1, 2, 4 and stops there because 3000/4 = 750 is under 816.
     */
    private static int calculateInSampleSize(BitmapFactory.Options options, int reqWidth, int reqHeight) {
        final int height = options.outHeight;
        final int width = options.outWidth;
        int inSampleSize = 1;

        if (height > reqHeight || width > reqWidth) {
            while ((height / inSampleSize) >= reqHeight && (width / inSampleSize) >= reqWidth) {
                inSampleSize *= 2;
            }
        }

        return inSampleSize;
    }

    static Bitmap decodeSampledBitmap(File imageFile, int maxWidth, int maxHeight) throws IOException {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass fills outWidth and outHeight without allocating pixels, so the factor
        // is known before any full decode.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);

        options.inSampleSize = calculateInSampleSize(options, maxWidth, maxHeight);
        options.inJustDecodeBounds = false;
        Bitmap decodeBitmap = BitmapFactory.decodeFile(imageFile.getAbsolutePath(), options);

        ExifInterface ei = new ExifInterface(imageFile.getAbsolutePath());
        // Only the 90, 180 and 270 rotation tags change the matrix; any other value, including a
        // missing tag, leaves it as identity.
        int orientation = ei.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_UNDEFINED);

        Matrix matrix = new Matrix();
        if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
            matrix.postRotate(90);
        }
        else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
            matrix.postRotate(180);
        }
        else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
            matrix.postRotate(270);
        }
        // Filtering smooths the rotated pixels; with an identity matrix the copy keeps the decoded
        // size and content.
        decodeBitmap = Bitmap.createBitmap(decodeBitmap, 0, 0, decodeBitmap.getWidth(), decodeBitmap.getHeight(), matrix, true);
        return decodeBitmap;
    }

    static File saveCompressed(File imageFile, int maxWidth, int maxHeight, Bitmap.CompressFormat compressFormat, int quality, String compressedFilePath) throws IOException {
        File cacheFile = new File(compressedFilePath);
        File parentFile = cacheFile.getParentFile();
        // Creates missing directories so the FileOutputStream below can open the target file.
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }

        FileOutputStream out = null;
        try {
            out = new FileOutputStream(compressedFilePath);
            decodeSampledBitmap(imageFile, maxWidth, maxHeight).compress(compressFormat, quality, out);
        } finally {
            if (out != null) {
                out.flush();
                out.close();
            }
        }
        return new File(compressedFilePath);
    }
}
