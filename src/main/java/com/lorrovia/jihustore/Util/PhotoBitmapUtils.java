/*
 * Writes bitmaps out as JPEG photo files and turns photos upright from their EXIF orientation.
 * amendRotatePhoto gets the turn from readPictureDegree, decodes a scaled-down bitmap, rotates it
 * and saves the copy through savePhotoToSD, which writes into the folder that getPhotoDir picks.
 * Every failure falls back to the original path or null rather than throwing.
 */
package com.lorrovia.jihustore.Util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 照片保存与方向修正工具类
 */
public class PhotoBitmapUtils {

    /**
     * Saves the bitmap as a JPEG under the app's photo folder on the SD card (the app's own
     * storage when no card is mounted) and returns the file's path, or null when writing fails.
     */
    public static String savePhotoToSD(Bitmap bitmap, Context context) {
        if (bitmap == null) {
            return null;
        }
        // Millisecond timestamps keep file names apart; Locale.US keeps the digits ASCII whatever
        // the device language.
        File file = new File(getPhotoDir(context), "IMG_" + new SimpleDateFormat("yyyyMMdd_HHmmssSSS", Locale.US).format(new Date()) + ".jpg");
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            return file.getAbsolutePath();
        } catch (IOException e) {
            return null;
        } finally {
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ignored) {
                }
            }
        }
    }

    /**
     * Turns the photo upright as its EXIF orientation says. Returns the path of an upright copy,
     * or the given path when the photo needs no turn or cannot be read.
     */
    public static String amendRotatePhoto(String originalPath, Context context) {
        int degree = readPictureDegree(originalPath);
        if (degree == 0) {
            return originalPath;
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        opts.inJustDecodeBounds = true;
        // Bounds-only decode: no pixels are loaded, only outWidth and outHeight are filled, and
        // they stay -1 for an unreadable file, so the loop below ends at once.
        BitmapFactory.decodeFile(originalPath, opts);
        opts.inSampleSize = 1;
        // Doubles the sample size while half the current size still reaches 1280 on either side;
        // e.g. 4000x3000 stops at 2 and decodes about 2000x1500.
        while (opts.outWidth / (opts.inSampleSize * 2) >= 1280 || opts.outHeight / (opts.inSampleSize * 2) >= 1280) {
            opts.inSampleSize *= 2;
        }
        opts.inJustDecodeBounds = false;
        Bitmap bitmap = BitmapFactory.decodeFile(originalPath, opts);
        if (bitmap == null) {
            return originalPath;
        }
        Matrix matrix = new Matrix();
        matrix.postRotate(degree);
        // Filtering smooths the turned pixels; createBitmap may hand back the same object, hence
        // the check before recycling.
        Bitmap rotated = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
        String path = savePhotoToSD(rotated, context);
        if (rotated != bitmap) {
            rotated.recycle();
        }
        bitmap.recycle();
        // A failed save still returns the original, unturned path.
        return path == null ? originalPath : path;
    }

    /** The clockwise turn, in degrees, recorded in the photo's EXIF data (0 if none). */
    public static int readPictureDegree(String path) {
        try {
            ExifInterface exif = new ExifInterface(path);
            // Only the three plain turns are mapped; mirrored and unknown orientations count as no
            // turn.
            switch (exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL)) {
                case ExifInterface.ORIENTATION_ROTATE_90:
                    return 90;
                case ExifInterface.ORIENTATION_ROTATE_180:
                    return 180;
                case ExifInterface.ORIENTATION_ROTATE_270:
                    return 270;
                default:
                    return 0;
            }
        } catch (Exception e) {
            // A missing or unreadable file also counts as no turn.
            return 0;
        }
    }

    private static File getPhotoDir(Context context) {
        File dir;
        // External storage when mounted, else the app's files directory; if the folder can't be
        // created, the cache directory is used so a file can still be written.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            dir = new File(Environment.getExternalStorageDirectory(), "jishibao/Photos");
        } else {
            dir = new File(context.getFilesDir(), "Photos");
        }
        if (!dir.isDirectory() && !dir.mkdirs()) {
            dir = context.getCacheDir();
        }
        return dir;
    }
}
