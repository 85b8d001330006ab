/*
 * Shrinks a picture file for upload in three steps: a power-of-two sampled decode sized by
 * calculateInSampleSize, a turn by the EXIF angle from PhotoBitmapUtils.readPictureDegree, and
 * repeated JPEG encoding in memory at falling quality. Only the final bytes are written, to a new
 * file in the cache directory.
 */
package com.lorrovia.jihustore.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 图片压缩工具类
 */
public class PictureUtil {

    /** Longest side, in pixels, that a compressed picture keeps. */
    private static final int MAX_SIDE = 1280;
    /** Target file size of a compressed picture. */
    private static final int MAX_BYTES = 200 * 1024;

    /**
     * Compresses the picture for upload: scaled down to at most MAX_SIDE pixels on its longest
     * side, turned upright, and saved as a JPEG whose quality is lowered until it is about
     * MAX_BYTES. Returns the compressed file's path, or the original path when the picture
     * cannot be read or written.
     */
    public static String compressImage(String filePath, Context context) {
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(filePath, opts);
        // A bounds-only decode of a missing or non-image file leaves non-positive sizes.
        if (opts.outWidth <= 0 || opts.outHeight <= 0) {
            return filePath;
        }
        opts.inSampleSize = calculateInSampleSize(opts.outWidth, opts.outHeight, MAX_SIDE);
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(filePath, opts);
        if (bitmap == null) {
            return filePath;
        }
        // The angle comes from the file because the decoded bitmap carries no EXIF data.
        int degree = PhotoBitmapUtils.readPictureDegree(filePath);
        if (degree != 0) {
            Matrix matrix = new Matrix();
            matrix.postRotate(degree);
            Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
            // createBitmap can return the same object, which must not be recycled here.
            if (rotated != bitmap) {
                bitmap.recycle();
                bitmap = rotated;
            }
        }
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        int quality = 90;
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        // Quality steps down by 10 from 90 and stops at 20 even if the size is still above
        // MAX_BYTES, so there are at most seven re-encodes.
        while (baos.size() > MAX_BYTES && quality > 20) {
            quality -= 10;
            // Reset so that the size measured is only this attempt's output.
            baos.reset();
            bitmap.compress(Bitmap.CompressFormat.JPEG, quality, baos);
        }
        // The bytes are already in memory, so the bitmap can be freed before the file is written.
        bitmap.recycle();

        File dir = new File(context.getCacheDir(), "compress");
        if (!dir.isDirectory() && !dir.mkdirs()) {
            return filePath;
        }
        File out = new File(dir, "compress_" + System.currentTimeMillis() + ".jpg");
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(out);
            baos.writeTo(fos);
            return out.getAbsolutePath();
        } catch (IOException e) {
            return filePath;
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /** The power-of-two sample size that brings the longest side down to at most maxSide. */
    private static int calculateInSampleSize(int width, int height, int maxSide) {
        int sample = 1;
        // E.g. 4000x3000 with maxSide 1280: 4000 and then 2000 are too big and 1000 fits, so 4 is
        // returned.
        while (Math.max(width, height) / sample > maxSide) {
            sample *= 2;
        }
        return sample;
    }
}
